/*
 * Wallet record for a Moshi-generated adapter; only userId accepts null.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDto(
    val id: Int,
    val userId: Int?,
    val currentPastaPoint: Int,
)
