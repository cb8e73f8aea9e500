/*
 * Holds two shared one-element int arrays, primaryAttrs and secondaryAttrs.
 */
package app.ui;

public final class ThemeAttrs {
    public static final int[] primaryAttrs = {2130968861};
    public static final int[] secondaryAttrs = {2130969193};
}
