/*
 * Stores three composable lambdas, each drawing a Column over the transparent gradient background
 * in surface and onSurfaceGradation colours. They show a lone large outline button, an agreement
 * row above a large filled button, and an agreement row above a dual button. Every handler is
 * empty.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsVCFloatingButtonKt {
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.drawTransparentGradientBackground(
                VCTheme.colors.surface,
                VCTheme.colors.onSurfaceGradation
            )
        ) {
            // The trailing empty lambda is the click handler, so this button does nothing when
            // pressed.
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                text = "닫기",
                style = ButtonStyle.Outline,
                size = ButtonSize.Large
            ) { }
        }
    }

    @Suppress("ktlint")
    val lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier.drawTransparentGradientBackground(
                VCTheme.colors.surface,
                VCTheme.colors.onSurfaceGradation
            )
        ) {
            // checked is a constant false rather than remembered state, and the handler ignores
            // the value. The row therefore always shows as unchecked, even after a tap.
            Agreement(
                modifier = Modifier.fillMaxWidth(),
                title = "(필수) 개인정보 수집 이용 동의",
                more = "보기",
                checked = false,
                onCheckedChange = {}
            )
            // Column order places the button directly under the agreement row, and fillMaxWidth
            // stretches it across the column.
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                text = "반영",
                style = ButtonStyle.Filled,
                size = ButtonSize.Large
            ) { }
        }
    }

    @Suppress("ktlint")
    val lambda3: @Composable () -> Unit = {
        Column(
            modifier = Modifier.drawTransparentGradientBackground(
                VCTheme.colors.surface,
                VCTheme.colors.onSurfaceGradation
            )
        ) {
            // Same fixed-unchecked agreement row as in lambda2, so the same no-toggle behaviour
            // applies.
            Agreement(
                modifier = Modifier.fillMaxWidth(),
                title = "(필수) 개인정보 수집 이용 동의",
                more = "보기",
                checked = false,
                onCheckedChange = {}
            )
            // In place of lambda2's single filled button, this dual button has two empty handlers
            // and takes no modifier.
            VCDualButton(
                negativeText = "취소",
                positiveText = "확인",
                onNegativeClick = { },
                onPositiveClick = { },
            )
        }
    }
}
