/*
 * Holds a list of styled strings read from a JSON messages field.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val messages: List<StyledString>
)
