/*
 * Holds one term for the screen, with hasAgreed as Compose state so it can be toggled without
 * copying the object.
 */
package com.meldano.feature.setting.data.model

import androidx.compose.runtime.MutableState

data class TermState(
    val id: Long,
    val termsCode: String,
    val title: String,
    val required: Boolean,
    val hasAgreed: MutableState<Boolean>,
    val deepLink: String?,
    val recentVersion: Int,
    val agreementString: String,
    val withdrawString: String
)
