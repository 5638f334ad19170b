/*
 * Renders the settings card for legal and app information: a 12dp gap, then a column of three menu
 * rows for terms and policy, app info and label. Each row only forwards its click to the matching
 * navigation callback, so the caller decides all routing.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MenuItem

@Composable
fun LazyItemScope.TermsAndPolicyItem(
    cardModifier: Modifier,
    navigateToTermsAndPolicy: () -> Unit,
    navigateToAppInfo: () -> Unit,
    navigateToLabel: () -> Unit,
) {
    Spacer(modifier = Modifier.height(12.dp))
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The callback is wrapped in a lambda here instead of being passed directly as onClick.
        // Unlike the deep-link rows, no remembered action object is built.
        MenuItem(
            title = stringResource(R.string.terms_and_policy),
            onClick = { navigateToTermsAndPolicy() }
        )
        MenuItem(
            title = stringResource(R.string.app_info),
            onClick = { navigateToAppInfo() }
        )
        MenuItem(
            title = stringResource(R.string.label),
            onClick = { navigateToLabel() }
        )
    }
}
