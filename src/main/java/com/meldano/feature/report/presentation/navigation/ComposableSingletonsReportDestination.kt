/*
 * Builds the two icon lambdas that ReportDestination passes to the bottom navigation. Both draw
 * the same report drawable with the same localized content description and differ only in tint.
 */
package com.meldano.feature.report.presentation.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * The theme color and resources are read inside the lambda, so they resolve during composition,
 * not when this top-level value is created.
 */
internal val selectedIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_report),
        contentDescription = stringResource(id = ReportDestination.iconTextId),
        tint = VCTheme.colors.onSurface0,
    )
}

internal val unselectedIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_24_report),
        contentDescription = stringResource(id = ReportDestination.iconTextId),
        tint = VCTheme.colors.onSurface60,
    )
}
