package app.point

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.countries.adapter.PhoneCountriesAdapter

/**
 * type picks the branch. Any value other than OPEN_IMAGE_PREVIEW casts target to
 * PhoneCountriesAdapter and parcelable to CountryCallingCode. A mismatched pair throws
 * ClassCastException.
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
            else -> {
                PhoneCountriesAdapter.a(target as PhoneCountriesAdapter, parcelable as CountryCallingCode, v)
            }
        }
    }

    private companion object {
        private const val OPEN_IMAGE_PREVIEW: Int = 0
        private const val PREVIEW_ACTION_ID: Int = 2131361895
    }
}
