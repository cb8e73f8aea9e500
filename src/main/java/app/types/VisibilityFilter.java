package app.types;

/**
 * Keeps a member when {@link Z6.q_2#e} rejects its visibility and
 * {@link Z6.q_2#c} finds nothing for it in the given class.
 */
public final class VisibilityFilter implements J6.l_2 {
    public final Z6.e_2 containingClass;

    public VisibilityFilter(Z6.e_2 containingClass) {
        this.containingClass = containingClass;
    }

    @Override
    public Object invoke(Object p1) {
        Z6.A_2 member = (Z6.b) p1;
        boolean keep;
        // A member whose visibility passes Z6.q_2.e is always dropped, whatever its class.
        if (!Z6.q_2.e(member.getVisibility())) {
            Z6.e_2 containingClass = this.containingClass;
            // A null containing class never reaches the lookup; this branch ends in an exception.
            if (containingClass == null) {
                Z6.q_2.a(3);
                throw null;
            }
            keep = Z6.q_2.c(Z6.q_2.n, member, containingClass) == null;
        } else {
            keep = false;
        }
        return keep;
    }
}
