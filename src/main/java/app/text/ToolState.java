/*
 * Plain mutable holder with no logic that groups a measurable, a layout direction, a density, a
 * typeface listener, a start time and a tag.
 */
package app.text;

import app.layout.Density;
import app.layout.LayoutDirection;
import app.measure.Measurable;
import app.typeface.TypefaceLoader;

public final class ToolState {
   public Measurable measurable;
   public LayoutDirection keyState;
   public Density focusState;
   public TypefaceLoader.Listener listener;
   public long startTime;
   public Object tag;
}
