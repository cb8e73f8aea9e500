/*
 * Rounds up before converting: 2.1f gives 3, and -2.9f gives -2.
 */
package app.text;

import app.compose.util.ComposablesKt;

public final class FloatCeil {
   public static final int ceilToInt(float value) {
      return ComposablesKt.roundToInt((float)Math.ceil(value));
   }
}
