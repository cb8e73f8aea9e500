/*
 * Sorts descriptors by a rank from 0 to 8 computed in rankOf, higher ranks first, and breaks ties
 * by comparing their names.
 */
package app.types;

import java.util.Comparator;

/**
 * Orders descriptors by kind rank, higher ranks first, then by name.
 */
public final class DescriptorComparator implements Comparator<Z6.k_2> {

    public static final DescriptorComparator INSTANCE = new DescriptorComparator();

    @Override
    public int compare(Z6.k_2 a, Z6.k_2 b) {
        // Subtracting a's rank from b's puts higher ranks first: ranks 7 and 3 give -4, so a sorts
        // before b; ranks stay within 0 to 8, so this cannot overflow.
        int rankDiff = rankOf(b) - rankOf(a);
        if (rankDiff != 0) return rankDiff;

        // Two descriptors that both pass B7.h_2.m compare equal, and their names are not
        // consulted.
        if (B7.h_2.m(a) && B7.h_2.m(b)) return 0;
        return a.getName().a.compareTo(b.getName().a);
    }

    public static int rankOf(Z6.k_2 desc) {
        if (B7.h_2.m(desc)) return 8;
        if (desc instanceof Z6.j_2) return 7;
        if (desc instanceof Z6.N_2) {
            return ((Z6.N_2) desc).g0() == null ? 6 : 5;
        }
        if (desc instanceof Z6.v_2) {
            return ((Z6.v_2) desc).g0() == null ? 4 : 3;
        }
        if (desc instanceof Z6.e_2) return 2;
        if (desc instanceof Z6.Y_2) return 1;
        return 0;
    }
}
