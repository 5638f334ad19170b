/*
 * One tutorial page: a raw video resource, its text, and an optional warning that defaults to
 * null.
 */
package com.meldano.feature.cgm.presentation.model

import androidx.annotation.RawRes

data class CgmTutorialPageInfo(
    @RawRes val videoRes: Int,
    val content: String,
    val warning: WarningInfo? = null,
)
