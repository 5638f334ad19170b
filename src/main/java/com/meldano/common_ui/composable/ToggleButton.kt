/*
 * Draws a pill-shaped on/off switch: a 52×32 dp track with a round thumb that slides between the
 * track's start and end. ToggleButton picks the track color, the border and the thumb's size and
 * color from checked. On click it passes the inverted value to onToggle and keeps no state of its
 * own, so the caller must pass the new value back in as checked. The thumb's position comes from
 * animateHorizontalAlignmentAsState, which animates only the horizontal bias of the target
 * alignment.
 */
package com.meldano.common_ui.composable

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable

@Composable
fun ToggleButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    color: Color = VCTheme.colors.primaryContainer
) {

    // CenterStart and CenterEnd are bias alignments with horizontal bias -1 and 1, so toggling
    // animates the bias across that range and the thumb slides instead of jumping.
    val animatedInnerCircleAlignment by animateHorizontalAlignmentAsState(
        alignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    )

    // The track color changes at once on toggle; only the thumb's position is animated.
    val animatedBackgroundColor = if (checked) {
        color
    } else {
        VCTheme.colors.surface90
    }

    Box(
        modifier = modifier
            .size(width = 52.dp, height = 32.dp)
            .background(
                color = animatedBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .conditional(!checked) {
                // The radius of 16 dp is half the 32 dp height, so the outline follows the fully
                // rounded ends of the background.
                border(
                    width = 2.dp,
                    color = VCTheme.colors.onSurface40,
                    shape = RoundedCornerShape(16.dp)
                )
            }
            .singleClickable { onToggle(!checked) },
        contentAlignment = animatedInnerCircleAlignment
    ) {
        // Padding plus size is 32 dp in both states (8+16+8 and 4+24+4), so the thumb stays
        // vertically centered and moves 20 dp across the 52 dp track.
        Box(
            modifier = Modifier
                .padding(all = if (checked) 4.dp else 8.dp)
                .size(if (checked) 24.dp else 16.dp)
                .background(
                    color = if (checked) {
                        VCTheme.colors.surface
                    } else {
                        VCTheme.colors.onSurface40
                    },
                    shape = CircleShape
                )
        )
    }
}

// Animates only the horizontal bias of a BiasAlignment; any other alignment is passed through as is.
@SuppressLint("UnrememberedMutableState")
@Composable
private fun animateHorizontalAlignmentAsState(alignment: Alignment): State<Alignment> {
    val biasAlignment = (alignment as? BiasAlignment)?.let {
        val horizontalBias by animateFloatAsState(targetValue = it.horizontalBias)
        BiasAlignment(horizontalBias, it.verticalBias)
    } ?: alignment

    // Each composition wraps the current animated value in a new State, so the caller's delegate
    // reads the bias for the current frame.
    return derivedStateOf { biasAlignment }
}

@Preview(showBackground = true)
@Composable
private fun ToggleButton_Preview() {
    VirtualCareTheme(true) {
        ToggleButton(
            checked = false,
            onToggle = {}
        )
    }
}
