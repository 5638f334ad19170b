/*
 * Bottom sheet dialog text: a literal title plus two string resource ids.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes

data class BottomSheetDialogState(
    val title: String,
    @StringRes val subTitle: Int,
    @StringRes val description: Int,
)
