/*
 * Text toolbar actions, each pairing a menu key with a label string resource and an icon
 * attribute.
 */
package unnamed;

import android.os.Build;

import app.velsatec.plico.R;

public enum TextToolbarAction {
    Cut(ToolbarMenuKeys.CUT, android.R.string.cut, android.R.attr.actionModeCutDrawable),
    Copy(ToolbarMenuKeys.COPY, android.R.string.copy, android.R.attr.actionModeCopyDrawable),
    Paste(ToolbarMenuKeys.PASTE, android.R.string.paste, android.R.attr.actionModePasteDrawable),
    SelectAll(ToolbarMenuKeys.SELECT_ALL, android.R.string.selectAll, android.R.attr.actionModeSelectAllDrawable),
    Autofill(ToolbarMenuKeys.AUTOFILL,
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.O ? R.string.androidx_compose_foundation_autofill : android.R.string.autofill, 0);

    public final Object icon;
    public final int labelRes;
    public final int iconRes;

    TextToolbarAction(Object icon, int labelRes, int iconRes) {
        this.icon = icon;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
