/*
 * Each instance applies one rule, picked by kind, to the object passed to invoke, and may store
 * that object in the Ref.ObjectRef it shares with whoever created it. Kinds 1 and 4 return false
 * exactly when they store the node. Kind 3 stores nothing and only reads a Bundle from the holder.
 * Any kind other than 0 to 4 accumulates NodeKeys into a List held in the same ref.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Visitor callbacks that record a node or value in the shared holder's element. The kind chooses
 * which rule is applied.
 */
public final class CheckingVisitor implements Function1 {
    public final byte kind;
    public final Ref.ObjectRef holder;

    public CheckingVisitor(Ref.ObjectRef holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object visited) {
        Ref.ObjectRef ref = this.holder;
        switch (this.kind) {
            case 0:
                // Overwrites any earlier value, so after a full visit the holder keeps the last
                // node seen.
                ref.element = (VisitTarget) visited;
                return Boolean.TRUE;
            case 1:
                StatusNode statusNode = (StatusNode) visited;
                boolean waiting = Intrinsics.areEqual(statusNode.getStatus(), "waiting");
                if (waiting) {
                    ref.element = statusNode;
                }
                // Returns false exactly for the node it stored, and true for every other status.
                return Boolean.valueOf(!waiting);
            case 2:
                CandidateNode candidate = (CandidateNode) visited;
                // Only the first eligible candidate is kept; once the element is set, later candidates are
                // only null-checked.
                if (ref.element == null) {
                    if (candidate.eligible) {
                        ref.element = candidate;
                    }
                } else {
                    candidate.getClass();
                }
                return Boolean.TRUE;
            case 3:
                String bundleKey = (String) visited;
                // getClass() throws NullPointerException for a null key before the Bundle is read.
                bundleKey.getClass();
                Bundle bundle = (Bundle) ref.element;
                // With no Bundle in the holder every key counts as absent, so the result is true.
                return Boolean.valueOf(bundle == null || !bundle.containsKey(bundleKey));
            case 4:
                TreeNode treeNode = (TreeNode) visited;
                boolean active = ((WrappedNode) treeNode).inner.active;
                if (active) {
                    ref.element = treeNode;
                }
                return Boolean.valueOf(!active);
            default:
                TreeNode keyedNode = (TreeNode) visited;
                keyedNode.getClass();
                NodeKey key = ((KeyedNode) keyedNode).key;
                List list = (List) ref.element;
                if (list != null) {
                    list.add(key);
                } else {
                    // The first key creates a new ArrayList; later keys are appended to that same
                    // list.
                    list = CollectionsKt.arrayListOf(new NodeKey[]{key});
                }
                ref.element = list;
                return TraversalAction.SkipSubtreeAndContinueTraversal;
        }
    }
}
