/*
 * Looks up a drawable by resource id and tints it with a resolved colour resource, returning null
 * when the lookup finds nothing.
 */
package app.map2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat

/**
 * Tints a drawable with a colour resource; a layered marker gets only its base layer tinted.
 */
object DrawableTintHelper {
fun getTintedDrawable(context: Context, resId: Int, tint: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(context, resId)
    if (drawable is LayerDrawable) {
        // Mutating first keeps the tint off the state shared with other uses of this resource.
        drawable.mutate()
        // One tint and resource pair also recolours layer 1.
        if (tint == 2131100561 && resId == 2131231100) {
            val secondLayer = (drawable as LayerDrawable).getDrawable(1)
            secondLayer.setTint(ContextCompat.getColor(context, 2131100555))
        }
        if (tint != 2131100557) {
            (drawable as LayerDrawable).getDrawable(0).setTint(ContextCompat.getColor(context, tint))
        }
    } else if (drawable != null) {
        drawable.setTint(ContextCompat.getColor(context, tint))
    }
    return drawable
}
}
