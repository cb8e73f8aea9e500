/*
 * Holds five fixed int arrays of attribute ids with 12, 2, 10, 7 and 5 entries. Each array lists
 * its values in ascending numeric order.
 */
package ui.attrs.ids;

public final class AttrIds {

  public static final int[] dialogAttrs =
      new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051
      };
  /**
   * Its first value also appears in supportedAttrs.
   */
  public static final int[] menuAttrs =
      new int[] {16843173, 16844052};
  public static final int[] themeAttrs =
      new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969145, 2130969154, 2130969155,
        2130969156, 2130969943
      };
  public static final int[] buttonAttrs =
      new int[] {
        2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153
      };

  public static final int[] supportedAttrs =
      new int[] {16843173, 16843551, 16844359, 2130968629, 2130969259};
}
