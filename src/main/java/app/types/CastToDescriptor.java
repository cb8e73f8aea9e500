package app.types;

/**
 * Casts its argument to {@link Z6.b}.
 */
public final class CastToDescriptor implements J6.l_2 {
    /**
     * Throws ClassCastException for a non-Z6.b argument; null passes through unchanged.
     */
    @Override
    public Object invoke(Object p1) { return (Z6.b) p1; }
}
