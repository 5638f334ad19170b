package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 *
 * @property barcodeType 바코드종류
 * @property barcodeSerial 바코드번호
 * @property company 제조사명
 * @property brand 브랜드명
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FoodProductInfo(
    val barcodeType: String?,
    val barcodeSerial: String?,
    val company: String?,
    val brand: String?,
) : Parcelable
