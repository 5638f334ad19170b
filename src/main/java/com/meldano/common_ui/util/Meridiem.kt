/*
 * An AM/PM enum; string() looks up the label through stringResource, so it can only be called from
 * inside a composition.
 */
package com.meldano.common_ui.util

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R

enum class Meridiem(
    @StringRes
    private val stringResId: Int,
) {
    AM(R.string.am),
    PM(R.string.pm);

    val isAM get() = this == AM

    @Composable
    fun string() = stringResource(stringResId)
}
