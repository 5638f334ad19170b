/*
 * Wraps caller content in a Scaffold whose snackbar slot draws each message with the given colors
 * and shape, and hands that content a suspend function that posts a message. The content must call
 * that function from a coroutine. Every call goes through one host state kept for the life of the
 * composition, so queued messages show one after another.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * By default the text uses the theme's onSecondarySurface0 color on a fixed ARGB background, with
 * a 24 dp corner radius.
 */
@Composable
public fun VCSnackBar(
    textColor: Color = VCTheme.colors.onSecondarySurface0,
    backgroundColor: Color = Color(0xFF515257),
    shape: Shape = RoundedCornerShape(24.dp),
    content: @Composable (showSnackbar: suspend (message: String) -> Unit) -> Unit,
) {
    // Kept with remember so the queue and the message on screen survive recomposition. A fresh
    // state would drop them.
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState) { snackbarData ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Insets the bar 16 dp on each side. copy(0.99f) sets the background's alpha
                    // to 0.99, so it stays almost fully opaque.
                    Snackbar(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        shape = shape,
                        containerColor = backgroundColor.copy(0.99f),
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = snackbarData.visuals.message,
                                color = textColor,
                                style = VCTheme.typo.body
                            )
                            // Adds 6 dp below the message, inside the bar.
                            Spacer(Modifier.height(6.dp))
                        }
                    }
                    // Leaves 56 dp of empty space under the bar, within the host's column.
                    Spacer(Modifier.height(56.dp))
                }
            }
        }
    ) { _ ->
        // The content gets a remembered callback that shows a snackbar with the given message.
        val showSnackbar: suspend (String) -> Unit = remember {
            { snackbarHostState.showSnackbar(it) }
        }
        // Receives the same remembered callback on every recomposition of the Scaffold body.
        content(showSnackbar)
    }
}
