/*
 * Runs one of two screen composables with the same stored model, callback function and listener,
 * chosen by the kind byte fixed at construction. The composer argument is cast to Composer and
 * passed through, and the call returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchingAction implements Function2 {
    /**
     * Selects the screen: 0 renders the folders screen, and any other value renders the documents
     * screen.
     */
    public final byte kind;
    public final ScreenModel target;
    public final Function1 source;
    public final Function0 listener;

    public DispatchingAction(ScreenModel target,
                             Function1 source,
                             Function0 listener,
                             int takeFile,
                             byte kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object composer,
                               Object changed) {
        byte screenKind = this.kind;
        Unit unit = Unit.INSTANCE;
        Function0 listener = this.listener;
        Function1 source = this.source;
        ScreenModel target = this.target;
        switch (screenKind) {
            case 0:
                // Each branch passes ComposeFlags.update(1) as its flags argument.
                FoldersScreenKt.FoldersScreen(
                        target,
                        source,
                        listener,
                        (Composer) composer,
                        ComposeFlags.update(1));
                return unit;
            // Any kind other than 0, for example 1, reaches this branch.
            default:
                DocumentsScreenKt.DocumentsScreen(
                        target,
                        source,
                        listener,
                        (Composer) composer,
                        ComposeFlags.update(1));
                return unit;
        }
    }
}
