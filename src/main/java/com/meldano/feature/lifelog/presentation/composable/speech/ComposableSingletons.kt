/*
 * Holds three composable lambdas, each created once through composableLambdaInstance with its own
 * fixed integer key, so every use reads the same instance rather than building a new lambda. The
 * first two draw a 58dp circular button that takes a click callback. The third takes no arguments
 * and always shows the same sentence through EllipsisStartText, colored with the theme's
 * onSurface0.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

// Shared composable lambda instances for the speech recording composables.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$RecordSpeechComposablesKt` {
    // Round microphone button.
    val `lambda-1`: @Composable (onClickWithCheckingPermission: () -> Unit) -> Unit =
        composableLambdaInstance(1866564811, false, @Composable { onClickWithCheckingPermission: () -> Unit ->
            Box(
                modifier = Modifier
                    .size(58.dp)
                    .background(VCTheme.colors.primaryContainer, CircleShape)
                    .noRippleClickable(onClick = onClickWithCheckingPermission),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Box's default alignment is TopStart, so align(Alignment.Center) is what
                // centers the icon in the 58dp circle. The click handler sits on the Box, so the
                // whole circle is the tap target. A null contentDescription gives the icon no
                // accessibility label.
                Icon(
                    painter = painterResource(R.drawable.ic_24_mic),
                    contentDescription = null,
                    modifier = Modifier
                        .align(
                            Alignment.Center,
                        ),
                    tint = VCTheme.colors.onPrimaryContainer,
                )
            }
        }) as @Composable (() -> Unit) -> Unit

    // Round outlined refresh button.
    val `lambda-2`: @Composable (onClickWithCheckingPermission: () -> Unit) -> Unit =
        composableLambdaInstance(
            -2029671060,
            false,
            @Composable { onClickWithCheckingPermission: () -> Unit ->
                Box(
                    modifier = Modifier
                        .size(58.dp)
                        .background(VCTheme.colors.surface90, CircleShape)
                        .border(1.dp, VCTheme.colors.line, CircleShape)
                        .noRippleClickable(onClick = onClickWithCheckingPermission),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Same layout as the microphone button: the icon is centered by its own align
                    // call and the Box takes the click. This button instead has a surface90 fill
                    // with a 1dp line-colored circular border, and its icon is tinted onSurface0.
                    Icon(
                        painter = painterResource(R.drawable.ic_24_refresh),
                        contentDescription = null,
                        modifier = Modifier
                            .align(
                                Alignment.Center,
                            ),
                        tint = VCTheme.colors.onSurface0,
                    )
                }
            },
        ) as @Composable (() -> Unit) -> Unit

    // Example sentence shown with the start ellipsized.
    val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(-1496409202, false, @Composable {
        // The sentence and color are fixed here, and the lambda has no parameters, so every caller
        // shows identical text.
        EllipsisStartText(
            sentence = "오늘 오전 9시에 요가 1시간 동안 하고, 아침으로 프렌치 토스트 먹었어. 그리고 저녁에 샐러드 먹었어.",
            color = VCTheme.colors.onSurface0,
        )
    }) as @Composable () -> Unit
}
