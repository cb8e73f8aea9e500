/*
 * Draws a run of text with an outline. getSize reports the plain text width and copies the paint's
 * font metrics. draw paints a stroke pass and then a fill pass at the same baseline, so the fill
 * covers the inner half of the stroke.
 */
package app.map2

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class StrokedTextSpan(val strokeColor: Int, val strokeWidth: Float) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Copying the paint's vertical metrics keeps the span from changing the line height.
        if (fm != null && paint.getFontMetricsInt() != null) {
            fm.bottom = paint.getFontMetricsInt().bottom
            fm.top = paint.getFontMetricsInt().top
            fm.descent = paint.getFontMetricsInt().descent
            fm.leading = paint.getFontMetricsInt().leading
        }
        val substring = text.toString()
        val range = start until end
        // For start 2 and end 5 the range is 2..4, so characters 2 to 4 are measured; when start
        // equals end the substring is empty and the width is 0.
        val substring2 = substring.substring(range.first, range.last + 1)
        return paint.measureText(substring2).toInt()
    }

    // draws the outline first, then the original fill on top of it
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The saved colour lets the fill pass use the span's own text colour.
        val originalColor = paint.getColor()
        paint.setColor(strokeColor)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.setColor(originalColor)
        paint.setStyle(Paint.Style.FILL)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
