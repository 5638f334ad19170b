/*
 * Shows a loading icon that spins without end by rotating an image through an infinitely repeating
 * animated angle.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.meldano.common_ui.R

@Composable
fun Loading(
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition()
    // The angle goes linearly from 0 to 360 degrees every 600 ms and then restarts. The speed
    // stays constant, and the jump back to 0 is invisible because both values are the same angle.
    val loadingAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    // Rotation is appended after the caller's modifier, so it turns the image about its own
    // centre.
    Image(
        painter = painterResource(R.drawable.ic_24_loading_for_dark_theme),
        contentDescription = "Loading",
        modifier = modifier.rotate(loadingAngle)
    )
}
