package ru.evtatia.sdk.auth.api.model

import android.os.Parcel
import android.os.Parcelable

/** A country a phone number is entered for: its ISO [countryCode] and calling [code] (e.g. "+7"). */
data class CountryCallingCode(val countryCode: String, val code: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CountryCallingCode> {
        override fun createFromParcel(source: Parcel) =
            CountryCallingCode(source.readString().orEmpty(), source.readString().orEmpty())

        override fun newArray(size: Int) = arrayOfNulls<CountryCallingCode>(size)
    }
}
