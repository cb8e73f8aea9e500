package app.point

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.obtavia.app.ui.fragments.point.PointFragment

/**
 * type picks the branch: OPEN_IMAGE_PREVIEW opens the point image preview. The sign-in SDK's
 * country-list branch (any other type) is in ClickActionInternals.
 */
class ClickAction(
    private val target: Any,
    private val parcelable: Parcelable,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            OPEN_IMAGE_PREVIEW -> {
                val fragment = target as PointFragment
                val imageUri = parcelable as Uri

                fragment.findNavController().apply {
                    // Navigate only when the current destination offers the preview action
                    if (currentDestination?.getAction(PREVIEW_ACTION_ID) != null) {
                        val args = Bundle()
                        // The key "preview" must match the argument name the destination reads.
                        args.putString("preview", imageUri.toString())
                        navigate(PREVIEW_ACTION_ID, args, null)
                    }
                }
            }
        }
    }

    private companion object {
        private const val OPEN_IMAGE_PREVIEW: Int = 0
        private const val PREVIEW_ACTION_ID: Int = 2131361895
    }
}
