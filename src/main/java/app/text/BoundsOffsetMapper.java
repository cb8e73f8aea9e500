/*
 * Converts a pointer position packed into a long to a text offset. It can first clamp the point to
 * a rectangle, then translate it between two layouts when both are right-to-left, and finally asks
 * the TextHost for the offset at the result. startLayout and endLayout are set from outside; while
 * startLayout is null, mapping leaves the point unchanged and clamping uses Rect.zero.
 */
package app.text;

import app.compose.util.ComposablesKt;
import app.coordinates.TextLayout;
import app.geometry.PackedOffset;
import app.geometry.Rect;
import app.measure.TextHost;

public final class BoundsOffsetMapper {
   public TextLayout startLayout;
   public TextLayout endLayout;
   public final TextHost measurer;

   public BoundsOffsetMapper(TextHost measurer) {
      this.measurer = measurer;
   }

   public final int toTextOffset(boolean forCursor, long offset) {
      long mapped;
      if (forCursor) {
         // Cursor positions are clamped before mapping; other positions are mapped as given.
         mapped = this.mapToLayoutOffset(this.clampToBounds(offset));
      } else {
         mapped = this.mapToLayoutOffset(offset);
      }

      return this.measurer.offsetForPosition(mapped);
   }

   public final long clampToBounds(long offset) {
      TextLayout start = this.startLayout;
      Rect bounds = Rect.zero;
      if (start != null) {
         Rect startBounds;
         // Real bounds come from end.getBoundsIn only when the start layout is right-to-left and
         // endLayout is non-null; in every other case the clamp rectangle stays Rect.zero.
         if (start.isRtl()) {
            TextLayout end = this.endLayout;
            if (end != null) {
               startBounds = end.getBoundsIn(start, true);
            } else {
               startBounds = null;
            }
         } else {
            startBounds = bounds;
         }

         if (startBounds != null) {
            bounds = startBounds;
         }
      }

      float x = PackedOffset.getX(offset);
      float newX = bounds.left;
      // Clamps x into left to right: with left 0 and right 100, x 120 gives 100, x -5 gives 0, and
      // x 40 stays 40. A NaN coordinate fails both tests and passes through unchanged.
      if (!(x < newX)) {
         float x1 = PackedOffset.getX(offset);
         newX = bounds.right;
         if (!(x1 > newX)) {
            newX = PackedOffset.getX(offset);
         }
      }

      float y = PackedOffset.getY(offset);
      float newY = bounds.top;
      if (!(y < newY)) {
         float y1 = PackedOffset.getY(offset);
         newY = bounds.bottom;
         if (!(y1 > newY)) {
            newY = PackedOffset.getY(offset);
         }
      }

      return ComposablesKt.pack(newX, newY);
   }

   public final long mapToLayoutOffset(long offset) {
      TextLayout start = this.startLayout;
      if (start != null) {
         TextLayout end = this.endLayout;
         PackedOffset mapped;
         if (end != null) {
            // Translation happens only when both layouts are right-to-left; otherwise the offset
            // passes through as given.
            long local = start.isRtl() && end.isRtl() ? start.offsetIn(end, offset) : offset;
            mapped = new PackedOffset(local);
         } else {
            mapped = null;
         }

         if (mapped != null) {
            offset = mapped.packedValue;
         }
      }

      return offset;
   }
}
