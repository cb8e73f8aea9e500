package app.point

import android.os.Parcelable
import android.view.View
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.countries.adapter.PhoneCountriesAdapter

/**
 * The sign-in SDK's country-list click (any type other than OPEN_IMAGE_PREVIEW) that R8 merged into
 * ClickAction; moved here unchanged: no app call site builds it and it doesn't compile against the
 * SDK's public API.
 */
class ClickActionInternals(
    private val target: Any,
    private val parcelable: Parcelable,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            else -> {
                PhoneCountriesAdapter.a(target as PhoneCountriesAdapter, parcelable as CountryCallingCode, v)
            }
        }
    }
}
