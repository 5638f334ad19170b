/*
 * Pairs a key StyledString with a value StyledString, mapped to JSON through Moshi.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailAnalysisMessage(
    val key: StyledString,
    val value: StyledString,
) {

}
