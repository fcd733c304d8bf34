package unnamed;

import android.content.SharedPreferences;

public final class SharedPrefsState extends m90 {
    public Object value;
    public int flags;
    public final LibraryStore owner;
    public SharedPreferences prefs;

    public SharedPrefsState(LibraryStore owner, m90 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object t(Object result) {
        this.value = result;
        // Sets the top bit of flags before handing this object, now holding result, back to
        // seedLibraryOnce.
        this.flags |= Integer.MIN_VALUE;
        return owner.seedFoldersIfNeeded(this);
    }
}
