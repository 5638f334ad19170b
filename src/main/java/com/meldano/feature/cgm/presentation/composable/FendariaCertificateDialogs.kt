/*
 * Renders the sensor certificate loading states: a network-error dialog, a general-error dialog
 * and a progress indicator with a loading message. Both dialogs send the system dismiss request
 * and the dismiss button to the same onDismiss, and pass isDismissWithConfirm through unchanged.
 * The network dialog hands its confirm button to the caller for retrying, while the general dialog
 * builds its own confirm action.
 */
package com.meldano.feature.cgm.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.PastaProgressIndicator
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

@Composable
fun FendariaCertificateNetworkError(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    isDismissWithConfirm: Boolean = true
) {
    VCAlertDialog(
        text = stringResource(R.string.sensor_certificate_load_network_error),
        confirmButtonText = stringResource(R.string.retry),
        dismissButtonText = stringResource(R.string.close),
        isDismissWithConfirm = isDismissWithConfirm,
        onDismissRequest = onDismiss,
        onDismissButtonClick = onDismiss,
        onConfirmButtonClick = onConfirm
    )
}

@Composable
fun FendariaCertificateOtherError(
    handleDeepLink: (String) -> Unit,
    onDismiss: () -> Unit,
    isDismissWithConfirm: Boolean = true
) {
    val message = stringResource(R.string.sensor_certificate_load_other_error)
    val confirmText = stringResource(R.string.contact_customer_center)
    val dismissText = stringResource(R.string.confirm)
    // Builds an in-app browser deep link from the channel URL and calls handleDeepLink only when
    // that conversion is non-null; the trailing Unit makes the lambda return Unit.
    val onConfirm = { WebViewUrl.PASTA_KAKAOTALK_CHANNEL.url.toInAppBrowserDeepLink()?.let(handleDeepLink); Unit }
    
    VCAlertDialog(
        text = message,
        confirmButtonText = confirmText,
        dismissButtonText = dismissText,
        isDismissWithConfirm = isDismissWithConfirm,
        onDismissRequest = onDismiss,
        onDismissButtonClick = onDismiss,
        onConfirmButtonClick = onConfirm
    )
}

@Composable
fun FendariaCertificateProgress() {
    PastaProgressIndicator(
        loadingMessage = stringResource(R.string.sensor_certificate_loading_message)
    )
}
