package app.types;

/**
 * Holds the key named after the resolution anchor provider.
 */
public final class ResolutionAnchors {

    /**
     * Built once when the class loads; every caller shares this one instance.
     */
    public static final M3.f_2 NAME = new M3.f_2("ResolutionAnchorProvider");
}
