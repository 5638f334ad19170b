/*
 * Renders error placeholders and short toasts for UI error states. NetworkError and ServerError
 * each stack an optional title bar above a horizontally padded design-system Fallback, inside a
 * full-width column with the theme background. NetworkError can show a refresh button. ServerError
 * shows a warning image unless another is given. ToastErrorMessage and toastErrorMessage both show
 * the localized network text when the error is flagged as a network error, and the error's own
 * message otherwise.
 */
package com.meldano.common_ui.composable

import android.content.Context
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback

@Composable
fun NetworkError(
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    titleBar: (@Composable () -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
) {
    // The caller's modifier is chained after the built-in width and background, so it adds to them
    // rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = VCTheme.colors.background)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        titleBar?.invoke()

        Fallback(
            modifier = Modifier.padding(horizontal = 16.dp),
            description = errorMessage ?: getNetworkErrorMessage(),
            buttons = listOfNotNull(
                onRefresh?.let {
                    VCButtonArgs(
                        text = stringResource(id = R.string.refresh),
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                        onClick = it,
                    )
                }
            )
        )
    }
}

@Composable
fun ServerError(
    modifier: Modifier = Modifier,
    titleBar: (@Composable () -> Unit)? = null,
    errorMessage: String,
    @DrawableRes imageId: Int? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = VCTheme.colors.background)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        titleBar?.invoke()
        // A null imageId falls back to the 96 warning drawable, so an image is always passed.
        Fallback(
            modifier = Modifier.padding(horizontal = 16.dp),
            description = errorMessage,
            imageRes = imageId ?: R.drawable.img_96_warning
        )
    }
}

@Composable
fun ToastErrorMessage(error: UiState.Error) {
    val context = LocalContext.current
    // The message is resolved during composition because stringResource is composable and cannot
    // be called inside the effect's coroutine.
    val message = if (error.isNetworkError) getNetworkErrorMessage() else error.message
    // Keyed on error, so the toast shows when this first composes and again only when the error
    // key changes, not on every recomposition.
    LaunchedEffect(error) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * This is composable only because it reads through stringResource; code outside composition uses
 * context.getString with the same resource.
 */
@Composable
fun getNetworkErrorMessage(): String = stringResource(R.string.network_error)

/**
 * This is the non-composable counterpart of ToastErrorMessage and shows a toast on every call,
 * with no keying.
 */
fun toastErrorMessage(
    context: Context,
    error: UiState.Error
) {
    Toast.makeText(
        context,
        if (error.isNetworkError) context.getString(R.string.network_error) else error.message,
        Toast.LENGTH_SHORT
    ).show()
}
