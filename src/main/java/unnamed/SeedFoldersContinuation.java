package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.SharedPreferences;

public final class SeedFoldersContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LibraryStore owner;
    public SharedPreferences prefs;

    public SeedFoldersContinuation(LibraryStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before handing this object, now holding result, back to
        // seedFoldersIfNeeded.
        this.label |= Integer.MIN_VALUE;
        return owner.seedFoldersIfNeeded(this);
    }
}
