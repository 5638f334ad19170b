/*
 * Holds one non-null account string; Moshi generates its JSON adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reveal(
        val account: String
)
