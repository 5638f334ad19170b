/*
 * Builds bottom action areas that float over the content. Each one wraps its controls in a Column
 * whose background comes from drawTransparentGradientBackground, using the theme's surface and
 * onSurfaceGradation colors. One variant holds a single full-width button. Another adds an
 * Agreement checkbox row above the button, and a third puts that row above a VCDualButton. The
 * checkbox state is not kept here: callers pass isChecked, receive changes through onCheckChanged,
 * and must derive isEnabled themselves, since neither agree variant links the checkbox to the
 * button.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

/**
 * A full-width button floating over the surface on a gradient that fades into the content above.
 */
@Composable
fun VCFloatingButton(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier is extended rather than replaced, so its size and placement settings
    // still apply. The inner button starts from a fresh Modifier and fills the column's width.
    Column(modifier = modifier.drawTransparentGradientBackground(VCTheme.colors.surface, VCTheme.colors.onSurfaceGradation)) {
        VCButton(text = text, modifier = Modifier.fillMaxWidth(), enabled = isEnabled, onClick = onClick)
    }
}

/**
 * The floating button with an agreement row (text2) above it; the button acts on its own isEnabled.
 */
@Composable
fun VCFloatingButtonWithAgree(
    text: String,
    isChecked: Boolean,
    isEnabled: Boolean,
    text2: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onCheckChanged: (Boolean) -> Unit,
) {
    Column(modifier = modifier.drawTransparentGradientBackground(VCTheme.colors.surface, VCTheme.colors.onSurfaceGradation)) {
        // This function keeps no state, so the checkbox shows only what the caller passes in
        // isChecked. New values go out through onCheckChanged and must be stored and passed back
        // by the caller.
        Agreement(modifier = Modifier.fillMaxWidth(), title = text2, checked = isChecked, onCheckedChange = onCheckChanged)
        // isEnabled is not tied to isChecked. A caller that wants the button gated on agreement
        // would pass isEnabled = isChecked.
        VCButton(text = text, modifier = Modifier.fillMaxWidth(), enabled = isEnabled, onClick = onClick)
    }
}

/**
 * The agreement row above a VCDualButton; only the positive button follows isEnabled.
 */
@Composable
fun VCFloatingDualButtonWithAgree(
    negativeText: String,
    positiveText: String,
    onNegativeClick: () -> Unit,
    onPositiveClick: () -> Unit,
    isChecked: Boolean,
    isEnabled: Boolean,
    text2: String,
    modifier: Modifier = Modifier,
    onCheckChanged: (Boolean) -> Unit,
) {
    Column(modifier = modifier.drawTransparentGradientBackground(VCTheme.colors.surface, VCTheme.colors.onSurfaceGradation)) {
        Agreement(modifier = Modifier.fillMaxWidth(), title = text2, checked = isChecked, onCheckedChange = onCheckChanged)
        // The dual button gets no modifier, and isPositiveButtonLoading and positiveContainerColor
        // keep their defaults. This variant therefore cannot show a loading positive button or a
        // custom fill.
        VCDualButton(
            negativeText = negativeText,
            positiveText = positiveText,
            isPositiveButtonEnabled = isEnabled,
            onNegativeClick = onNegativeClick,
            onPositiveClick = onPositiveClick,
        )
    }
}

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
        // Both flags are false here, so the preview shows an unchecked row above a disabled
        // positive button.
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
