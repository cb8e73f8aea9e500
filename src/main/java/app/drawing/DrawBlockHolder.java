/*
 * Holds one replaceable callback in a public field, which starts out null.
 */
package app.drawing;

import v6.w_2;

public final class DrawBlockHolder {

  public J6.l_2<? super a0.d_2, w_2> block;
}
