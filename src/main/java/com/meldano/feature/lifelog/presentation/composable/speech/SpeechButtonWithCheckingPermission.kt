/*
 * Draws a circular microphone button whose click goes through an audio-recording permission prompt
 * instead of calling the caller's action directly. RecordSpeechButton supplies the visuals, and
 * SpeechButtonWithCheckingPermission owns a boolean flag. A click sets the flag to true, which
 * asks RecordAudioPermissionPrompt to request permission, and the prompt's completion callback
 * sets it back to false.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import unnamed.RecordAudioPermissionPrompt

@Composable
internal fun RecordSpeechButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The outer Box takes the caller's modifier for placement, but only the inner 48dp circle
    // reacts to clicks.
    SpeechButtonWithCheckingPermission(
        onGranted = onClick,
    ) { onClickWithCheckingPermission ->
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(48.dp)
                        .background(
                            VCTheme.colors.surface90,
                            CircleShape,
                        ).border(
                            width = 1.dp,
                            color = VCTheme.colors.line,
                            shape = CircleShape,
                        ).noRippleClickable { onClickWithCheckingPermission() },
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    painter = painterResource(com.meldano.common_ui.R.drawable.ic_24_mic),
                    contentDescription = stringResource(com.meldano.common_ui.R.string.record_speech),
                    modifier =
                        Modifier
                            .align(Alignment.Center),
                    tint = VCTheme.colors.onSurface0,
                )
            }
        }
    }
}

@Composable
internal fun SpeechButtonWithCheckingPermission(
    onGranted: () -> Unit,
    button: @Composable (onClick: () -> Unit) -> Unit,
) {
    // Kept with remember, so it survives recomposition but not recreation of the composition.
    var isRequestHandled: Boolean by remember { mutableStateOf(value = false) }
    RecordAudioPermissionPrompt(
        shouldRequestPermission = isRequestHandled,
        onPermissionRequestCompleted = { isRequestHandled = false },
        onGranted = onGranted,
    )
    // The button gets a lambda that only raises the flag, so onGranted is never called from here
    // directly.
    button { isRequestHandled = true }
}
