/*
 * Builds a full-screen analysis detail layout: a themed background holding a column with a
 * back-navigation title bar, titled from the analysis type's string resource, above
 * caller-supplied content.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.feature.report.presentation.detail.AnalysisType

@Composable
internal fun AnalysisDetailContent(
    analysisType: AnalysisType,
    onClickedBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Filling the whole screen lets the theme background show even when the content is short.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.background,
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            // Back clicks go straight to onClickedBack; the title bar is placed before content so
            // it stays on top.
            TitleBar(navigationButton = NavigationButton.Back, onNavigationClick = onClickedBack, title = stringResource(analysisType.strRes))
            content()
        }
    }
}
