package app.markdown;

public enum ParenthesesMode {
    /**
     * Mask 3 has bit 0 set, so wrapOperand ends up false; mask 2 keeps the given true.
     */
    NO_ARGUMENTS(false, 3),
    UNLESS_EMPTY(true, 2),
    ALWAYS_PARENTHESIZED(true, true);
    
    public final boolean wrapOperand;
    public final boolean forceParentheses;

    // Bit 0 of the mask replaces wrapOperand with its default value, false.
    ParenthesesMode(boolean wrapOperand, int i) {
        // forceParentheses is always false through this constructor.
        this((i & 1) != 0 ? false : wrapOperand, false);
    }

    ParenthesesMode(boolean wrapOperand, boolean forceParentheses) {
        this.wrapOperand = wrapOperand;
        this.forceParentheses = forceParentheses;
    }
}
