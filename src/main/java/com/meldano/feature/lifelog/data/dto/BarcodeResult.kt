/*
 * Holds the optional food item from a barcode lookup, read through a Moshi adapter.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.Food
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarcodeResult(
    val food: Food?
)
