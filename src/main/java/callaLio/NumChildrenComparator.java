/*
 * Orders removal-phase states from fewest to most non-tipping removals, with equal counts
 * comparing as 0.
 */
package callaLio;

import java.util.Comparator;

public class NumChildrenComparator implements Comparator<Object> {

    public int compare(Object obj1, Object obj2) {
        // Any argument that is not an rPhaseState throws ClassCastException, and each count may be
        // computed twice in one call.
        rPhaseState rPhaseState1 = (rPhaseState) obj1;
        rPhaseState rPhaseState2 = (rPhaseState) obj2;

        // order by number of non-tipping children
        if (rPhaseState1.num_nontipping_children() > rPhaseState2.num_nontipping_children()) {
            return 1;
        } else if (rPhaseState1.num_nontipping_children() < rPhaseState2.num_nontipping_children()) {
            return -1;
        }
        return 0;
    }
}
