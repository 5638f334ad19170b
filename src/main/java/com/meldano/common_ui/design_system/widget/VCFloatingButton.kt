package com.meldano.common_ui.design_system.widget

import androidx.compose.runtime.Composable

import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

@DayNightPreview
@Composable
private fun VCFloatingButtonPreview() {
    VirtualCareTheme(true) {
        VCFloatingButton(
            text = "text",
            onClick = {},
        )
    }
}

@DayNightPreview
@Composable
private fun VCFloatingButtonWithAgreePreview() {
    VirtualCareTheme(true) {
        // Unchecked and disabled, so this preview shows the inactive state of the agree variant.
        VCFloatingButtonWithAgree(
            text = "text",
            isChecked = false,
            isEnabled = false,
            text2 = "text2",
            onClick = {},
            onCheckChanged = {}
        )
    }
}

@DayNightPreview
@Composable
private fun VCFloatingDualButtonWithAgreePreview() {
    VirtualCareTheme(true) {
        // The same unchecked, disabled agree state, here with both a negative and a positive
        // button.
        VCFloatingDualButtonWithAgree(
            negativeText = "negativeText",
            positiveText = "positiveText",
            onNegativeClick = {},
            onPositiveClick = {},
            isChecked = false,
            isEnabled = false,
            text2 = "text2",
            onCheckChanged = {}
        )
    }
}
