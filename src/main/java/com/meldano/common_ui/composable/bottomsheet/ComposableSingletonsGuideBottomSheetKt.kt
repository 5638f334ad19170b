package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R

import kotlinx.collections.immutable.persistentListOf

internal object ComposableSingletonsGuideBottomSheetKt {
    /**
     * Covers an empty secondTitleList with isNeedTouch = false and an explicit onClick.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        GuideBottomSheet(
            icon = R.drawable.img_48_time_left_alert,
            firstTitle = stringResource(R.string.intake_order_title),
            firstDesc = stringResource(R.string.intake_order_desc),
            secondTitleList = persistentListOf(),
            isNeedTouch = false,
            onDismiss = {},
            onClick = {}
        )
    }

    /**
     * Covers a one-entry secondTitleList with isNeedTouch = true. onClick is omitted, so
     * GuideBottomSheet's default applies.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = {
        GuideBottomSheet(
            icon = R.drawable.img_48_connect_error_alert,
            firstTitle = stringResource(R.string.cgm_dataloss_warn_title),
            firstDesc = stringResource(R.string.cgm_dataloss_warn_desc_1),
            secondTitleList = persistentListOf(stringResource(R.string.cgm_dataloss_warn_desc_2)),
            isNeedTouch = true,
            onDismiss = {}
        )
    }
}
