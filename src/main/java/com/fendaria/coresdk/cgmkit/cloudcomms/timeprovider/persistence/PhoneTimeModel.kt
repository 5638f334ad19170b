package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence

import com.google.gson.annotations.SerializedName

/**
 * Models a snapshot of the phone's tracked time offsets.
 * Annotated for Gson serialization using [SerializedName].
 *
 * @property phoneTxTimeOffset           Offset between phone and transmitter time.
 * @property phoneServerTimeOffset       Offset between phone and server time.
 */
data class PhoneTimeModel(
	@SerializedName("phoneTxTimeOffset") val phoneTxTimeOffset: Long,
	@SerializedName("phoneServerTimeOffset") val phoneServerTimeOffset: Long
) {
	override fun toString(): String {
		return "" + this.phoneTxTimeOffset + "" + this.phoneServerTimeOffset + ""
	}
}
