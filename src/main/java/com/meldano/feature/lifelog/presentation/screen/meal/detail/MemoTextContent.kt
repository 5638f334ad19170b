/*
 * Shows the meal record's memo as body text in the theme's onSurface0 color, built as a Box
 * content function so it can be passed wherever such a lambda is expected.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.presentation.model.RecordMealState

internal class MemoTextContent(private val recordState: RecordMealState) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        Text(
            text = recordState.memo,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
        )
    }
}
