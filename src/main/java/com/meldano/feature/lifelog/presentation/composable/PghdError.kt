/*
 * Shows lifelog error states in two ways: a full-width fallback section and a one-time toast.
 * PghdFallback stacks the caller's title bar, a localized heading and the shared Fallback widget
 * in one column. The widget shows errorMessage and a single outline refresh button. The button
 * only forwards onRefresh, so the caller decides how to reload. ToastErrorMessage turns a
 * UiState.Error into a toast when it enters composition.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback

@Composable
fun PghdFallback(
    titleBar: @Composable () -> Unit,
    @StringRes title: Int,
    errorMessage: String,
    onRefresh: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The caller supplies the title bar, so each screen keeps its own bar above the same error
        // body.
        titleBar()
        Spacer(Modifier.height(10.dp))
        Text(
            stringResource(title),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.title3B,
        )
        Fallback(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = errorMessage,
            buttons = listOf(
                VCButtonArgs(
                    text = stringResource(R.string.refresh),
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small,
                    onClick = onRefresh,
                ),
            ),
        )
    }
}

@Composable
fun ToastErrorMessage(error: UiState.Error) {
    val context = LocalContext.current
    // An error with a null message falls back to the shared unknown-error string, so the toast
    // always has text.
    val toastMessage = error.message ?: stringResource(R.string.unknown_error_toast)
    // With a Unit key, the effect runs only when this composable enters composition. A new error
    // with a different message shows no second toast unless the composable leaves and re-enters
    // composition.
    LaunchedEffect(Unit) {
        SingleToast.show(context, toastMessage)
    }
}
