/*
 * Finds a one-to-one pairing between the candidates added through addItem and a list of target
 * candidates. matchAssignments builds every ordering of item indices with generatePermutations,
 * then tests them in that order and returns the first where each item fits its assigned target,
 * arranged by target position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermutationSolver {
    public final ArrayList items = new ArrayList();

    /**
     * Fills current from position onward with each value below count not already used in an
     * earlier slot, recursing one slot deeper; with count 2 and length 2 it adds [0,1] then [1,0].
     */
    public static void generatePermutations(ArrayList results, int count, int[] current, int position) {
        if (position >= current.length) {
            // Cloned because the same array is overwritten by later branches.
            results.add((int[]) current.clone());
            return;
        }
        for (int value = 0; value < count; value++) {
            int index = 0;
            while (true) {
                if (index < position) {
                    // Value already used in an earlier slot, so it is skipped.
                    if (value == current[index]) {
                        break;
                    } else {
                        index++;
                    }
                } else {
                    current[position] = value;
                    generatePermutations(results, count, current, position + 1);
                    break;
                }
            }
        }
    }

    public final void addItem(Candidate candidate) {
        this.items.add(candidate);
    }

    public final List matchAssignments(ArrayList targets) {
        // An empty target list matches trivially whatever items hold; a size mismatch, or no
        // fitting ordering, yields null.
        if (targets.isEmpty()) {
            return new ArrayList();
        }
        if (targets.size() != this.items.size()) {
            return null;
        }
        int size = this.items.size();
        ArrayList permutations = new ArrayList();
        // All size! orderings are built up front, so 4 items give 24 arrays.
        generatePermutations(permutations, size, new int[size], 0);
        Candidate[] assignedItems = new Candidate[targets.size()];
        int permutationCount = permutations.size();
        int next = 0;
        while (next < permutationCount) {
            Object obj = permutations.get(next);
            next++;
            int[] assignment = (int[]) obj;
            boolean matched = true;
            for (int i = 0; i < this.items.size(); i++) {
                if (assignment[i] < targets.size()) {
                    Candidate item = (Candidate) this.items.get(i);
                    Candidate other = (Candidate) targets.get(assignment[i]);
                    boolean compatible;
                    // A target fits when its rank is not higher, its group is the same
                    // and its overlap agrees unless either side uses the default.
                    if (other.slot.rank <= item.slot.rank && other.group == item.group) {
                        Overlap overlap = item.overlap;
                        Overlap defaultOverlap = Overlap.DEFAULT;
                        if (overlap != defaultOverlap) {
                            Overlap otherOverlap = other.overlap;
                            compatible = otherOverlap == defaultOverlap || otherOverlap == overlap;
                        } else {
                            compatible = true;
                        }
                    } else {
                        compatible = false;
                    }
                    matched &= compatible;
                    if (!matched) {
                        break;
                    }
                    // Stores the item at its target's index; a full match writes every slot, so
                    // leftovers from rejected orderings never survive.
                    assignedItems[assignment[i]] = item;
                }
            }
            if (matched) {
                return Arrays.asList(assignedItems);
            }
        }
        return null;
    }
}
