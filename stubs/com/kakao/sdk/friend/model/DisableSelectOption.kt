// Stand-in for the Kakao SDK (not served on Maven Central): users the picker shows but won't let
// be picked, with the reason and the text shown for them.
package com.kakao.sdk.friend.model

import android.os.Parcel
import android.os.Parcelable

class DisableSelectOption(
    private val reason: DisableSelectReason,
    private val message: String? = null,
    private val uuids: List<String>? = null,
) : Parcelable {
    fun a(): String? = message
    fun b(): DisableSelectReason = reason
    fun c(): List<String>? = uuids

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason.name)
        dest.writeString(message)
        dest.writeStringList(uuids)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisableSelectOption> = object : Parcelable.Creator<DisableSelectOption> {
            override fun createFromParcel(parcel: Parcel) = DisableSelectOption(
                DisableSelectReason.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<DisableSelectOption?> = arrayOfNulls(size)
        }
    }
}
