package app.types;

/**
 * Calls {@code B0} on the handler with the fixed member and each member passed in.
 */
public final class MemberCollector implements J6.l_2 {
    public final B7.m_2 collector;
    public final Z6.b member;

    public MemberCollector(B7.l_2 collector,
                           Z6.b member) {
        this.collector = collector;
        this.member = member;
    }

    @Override
    public Object invoke(Object p1) {
        Z6.b other = (Z6.b) p1;
        // The fixed member is always the first argument and the incoming one the second.
        collector.B0(member, other);
        // The result is always v6.w_2.a.
        return v6.w_2.a;
    }
}
