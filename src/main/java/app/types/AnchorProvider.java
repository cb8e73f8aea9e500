package app.types;

import Z6.C_2;

/**
 * Provides an anchor descriptor.
 */
public interface AnchorProvider {
    /**
     * Implementations return the C_2 descriptor that serves as the anchor.
     */
    C_2 getAnchor();
}
