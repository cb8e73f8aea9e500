/*
 * Shows a row of images, either service logos loaded by Picasso from URLs and cropped to circles,
 * or drawable resources. Each setter clears the row, then creates one image per item in reverse
 * order. createImageView adds each view and re-anchors it with a ConstraintSet, so the images line
 * up from the end edge, each offset by a fixed margin.
 */
package ru.evtatia.sdk.auth.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.squareup.picasso.Picasso
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.Service
import ru.evtatia.sdk.auth.utils.cropToCircle

class ServicesAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val itemSize = resources.getDimensionPixelSize(R.dimen.image_size_small)
    private val marginSize = resources.getDimensionPixelSize(R.dimen.ym_spaceM)

    init {
        // Height is fixed to one image size while width fills the parent.
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize)
    }

    fun setServices(services: List<Service>) {
        removeAllViews()
        // Reversing means the list's first item is added last, so it gets the largest offset from
        // the end edge.
        services.reversed().forEach {
            val view = createImageView()
            Picasso.get()
                .load(Uri.parse(it.logoUrl))
                .cropToCircle()
                .into(view)
        }
    }

    fun setIcons(drawables: List<Int>) {
        removeAllViews()
        drawables.reversed().forEach {
            createImageView().setImageResource(it)
        }
    }

    // Each new image is anchored to the end, shifted by one margin per already added child
    private fun createImageView(): ImageView {
        val id = View.generateViewId()
        val image = ImageView(context).apply {
            this.id = id
            layoutParams = LayoutParams(itemSize, itemSize)
        }
        addView(image)
        val set = ConstraintSet().apply {
            clone(this@ServicesAvatarView)
            // childCount already includes this image, so with three images the offsets are 0,
            // marginSize and twice marginSize.
            connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, marginSize * (childCount - 1))
            connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        set.applyTo(this)
        return image
    }
}
