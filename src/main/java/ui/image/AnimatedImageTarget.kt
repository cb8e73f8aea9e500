/*
 * Shows drawables in an AppCompatImageView and ties any Animatable drawable to lifecycle
 * callbacks. The v callback marks the target started and p marks it stopped. Each drawable given
 * through a, d or e is then started or stopped to match.
 */
package ui.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.J_2
import androidx.lifecycle.l_2

class AnimatedImageTarget(private val imageView: AppCompatImageView) : c_2, O2.c_2, l_2 {

    fun setDrawable(drawable: Drawable?) {
        val currentDrawable = imageView.drawable
        // The outgoing animation is stopped before replacement so it does not keep running unseen.
        if (currentDrawable is Animatable) {
            currentDrawable.stop()
        }
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun a(drawable: Drawable?) {
        setDrawable(drawable)
    }

    override fun d(drawable: Drawable?) {
        setDrawable(drawable)
    }

    override fun e(drawable: Drawable?) {
        setDrawable(drawable)
    }

    override fun equals(other: Any?): Boolean {
        // Two targets are equal when their image views are equal, consistent with hashCode.
        return this === other || (other is AnimatedImageTarget && imageView == other.imageView)
    }

    override fun hashCode(): Int = imageView.hashCode()

    override fun u(): View = imageView

    /**
     * Stays false until v runs, so a drawable set earlier is stopped rather than started.
     */
    private var isStarted = false

    override fun v(owner: J_2) {
        isStarted = true
        updateAnimation()
    }

    override fun p(owner: J_2) {
        isStarted = false
        updateAnimation()
    }

    fun updateAnimation() {
        (imageView.drawable as? Animatable)?.also {
            if (isStarted) {
                it.start()
            } else {
                it.stop()
            }
        }
    }
}
