/*
 * Turns a drawable into a Google Maps marker icon by drawing it into a bitmap first.
 */
package ui

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Google map marker icons from drawables.
 */
object IconFactory {
    fun fromDrawable(drawable: Drawable): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
}
