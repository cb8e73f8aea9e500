/*
 * Adds a Picasso transformation that centre-crops a bitmap to a square and paints that square as a
 * circle on a new bitmap.
 */
package ru.evtatia.sdk.auth.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation

/** Crops the loaded image to the largest centred circle. */
fun RequestCreator.cropToCircle(): RequestCreator = transform(CircleTransformation)

private object CircleTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // A 300x200 source gives size 200 and offsets 50 and 0, which is the centred square.
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val circle = Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        // createBitmap can return the source itself when the square covers it all, so square is
        // recycled only when it is a separate bitmap; Picasso expects the source to be recycled
        // whenever a new bitmap is returned.
        if (square != source) square.recycle()
        source.recycle()
        return circle
    }

    override fun key() = "circle"
}
