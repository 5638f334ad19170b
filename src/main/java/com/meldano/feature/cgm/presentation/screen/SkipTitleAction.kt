/*
 * Row composable that shows a tappable skip label only when the screen was reached from
 * onboarding. Tapping it runs SensorSkipAction, which logs the skip and opens the diary.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
internal fun RowScope.SkipTitleAction(
    fromOnboarding: Boolean,
    navigateToDiary: () -> Unit,
) {
    // Outside onboarding nothing is emitted, so the row gets no skip slot.
    if (fromOnboarding) {
        // The click handler is remembered with navigateToDiary as its key, so recomposition reuses
        // one instance until the callback changes.
        Text(
            text = stringResource(id = R.string.skip),
            modifier =
                Modifier
                    .noRippleClickable(onClick = remember(navigateToDiary) { SensorSkipAction(navigateToDiary) }),
            color = VCTheme.colors.onBackground0,
            style = VCTheme.typo.body,
        )
    }
}
