/*
 * Stores one composable lambda that draws the cancel drawable as an icon tinted onSurface60. Its
 * content description gives the icon an accessibility label.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

internal object ComposableSingletonsVCTextFieldKt {
    @Suppress("ktlint")
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_24_cancle),
            contentDescription = "취소",
            tint = VCTheme.colors.onSurface60
        )
    }
}
