/*
 * Shared key identifiers, each built by KeyFactory.of from a platform key code, which the mappers
 * compare against ComposeUtils.toKeyId results through KeyIds.matches.
 */
package app.text;

import app.compose.KeyFactory;

/**
 * The constants hold no meaning themselves; what a key does depends on which mapper branch tests
 * it. For example, insert gives 17 under the shortcut predicate and 18 with Shift.
 */
public final class KeyCodes {
   public static final long keyA = KeyFactory.of(29);
   public static final long keyC = KeyFactory.of(31);
   public static final long keyH = KeyFactory.of(36);
   public static final long keyV = KeyFactory.of(50);
   public static final long keyY = KeyFactory.of(53);
   public static final long keyX = KeyFactory.of(52);
   public static final long keyZ = KeyFactory.of(54);
   public static final long backslash = KeyFactory.of(73);
   public static final long dpadLeft = KeyFactory.of(21);
   public static final long dpadRight = KeyFactory.of(22);
   public static final long dpadUp = KeyFactory.of(19);
   public static final long dpadDown = KeyFactory.of(20);
   public static final long pageUp = KeyFactory.of(92);
   public static final long pageDown = KeyFactory.of(93);
   public static final long moveHome = KeyFactory.of(122);
   public static final long moveEnd = KeyFactory.of(123);
   public static final long insert = KeyFactory.of(124);
   public static final long enter = KeyFactory.of(66);
   public static final long del = KeyFactory.of(67);
   public static final long forwardDel = KeyFactory.of(112);
   public static final long paste = KeyFactory.of(279);
   public static final long cut = KeyFactory.of(277);
   public static final long copy = KeyFactory.of(278);
   public static final long tab = KeyFactory.of(61);
}
