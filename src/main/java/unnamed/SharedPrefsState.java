package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.SharedPreferences;

public final class SharedPrefsState extends ContinuationImpl {
    public Object value;
    public int flags;
    public final LibraryStore owner;
    public SharedPreferences prefs;

    public SharedPrefsState(LibraryStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the top bit of flags before handing this object, now holding result, back to
        // seedLibraryOnce.
        this.flags |= Integer.MIN_VALUE;
        return owner.seedFoldersIfNeeded(this);
    }
}
