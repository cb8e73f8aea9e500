/*
 * Holds no state. Every method except n returns a fixed value or null, so all instances act alike
 * and toString always prints the same text.
 */
package constants;

import P7.E_2;
import P7.d0_2;

import Z6.Z_2;

import java.util.Collection;
import java.util.List;

public final class IntegerValueType implements d0_2 {
    @Override
    public final List<Z_2> getParameters() {
        return w6.z_2.a;
    }

    @Override
    public final W6.k_2 n() {
        throw null;
    }

    @Override
    public final Collection<E_2> o() {
        return null;
    }

    @Override
    public final Z6.h_2 p() {
        return null;
    }

    @Override
    public final boolean q() {
        return false;
    }

    @Override
    public final String toString() {
        return "IntegerValueType(0)";
    }
}
