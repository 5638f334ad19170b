/*
 * Renders two GuideBottomSheet samples that take their icon, title and texts from app resources.
 * Since stringResource reads resources from the composition, both lambdas must run inside a
 * composition that has a Context.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R

import kotlinx.collections.immutable.persistentListOf

/**
 * Both fields are static and mutable, so replacing one changes what later compositions render.
 */
internal object ComposableSingletonsGuideBottomSheetKt {
    /**
     * Covers an empty details list and an explicit onConfirm.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        GuideBottomSheet(
            iconRes = R.drawable.img_48_time_left_alert,
            title = stringResource(R.string.intake_order_title),
            summary = stringResource(R.string.intake_order_desc),
            details = persistentListOf(),
            onDismiss = {},
            onConfirm = {}
        )
    }

    /**
     * Covers a one-entry details list. onConfirm is omitted, so GuideBottomSheet's default
     * applies.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = {
        GuideBottomSheet(
            iconRes = R.drawable.img_48_connect_error_alert,
            title = stringResource(R.string.cgm_dataloss_warn_title),
            summary = stringResource(R.string.cgm_dataloss_warn_desc_1),
            details = persistentListOf(stringResource(R.string.cgm_dataloss_warn_desc_2)),
            onDismiss = {}
        )
    }
}
