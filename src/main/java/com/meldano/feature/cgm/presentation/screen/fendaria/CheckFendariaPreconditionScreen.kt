/*
 * Shows the Fendaria certificate check: users who are not signed in are sent to login, and
 * signed-in users get networking and certificates set up. The certificate view model's two flows
 * then drive the UI. The progress flag shows a loader. The certificate state either navigates to
 * sensor scanning on success or shows an error dialog. Any other state shows nothing beyond the
 * loader.
 */
package com.meldano.feature.cgm.presentation.screen.fendaria

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.cgm.presentation.composable.FendariaCertificateNetworkError
import com.meldano.feature.cgm.presentation.composable.FendariaCertificateOtherError
import com.meldano.feature.cgm.presentation.composable.FendariaCertificateProgress
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaAuthViewModel
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaCertificateViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

@Composable
internal fun CheckFendariaPreconditionScreen(
    navigateToLoginFendaria: () -> Unit,
    navigateToScanSensor: () -> Unit,
    handleDeepLink: (String) -> Unit,
    popBack: () -> Unit,
    authViewModel: FendariaAuthViewModel = hiltViewModel(),
    certificateViewModel: FendariaCertificateViewModel = hiltViewModel()
) {
    // Certificates are set up only once the user is signed in to Fendaria
    LaunchedEffect(Unit) {
        // With the key Unit, this check runs once when the screen enters composition, not on each
        // recomposition.
        if (authViewModel.isAuthenticated()) {
            certificateViewModel.initNetworkingAndCertificates()
        } else {
            navigateToLoginFendaria()
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = VCTheme.colors.surface) {
        // Collection pauses while the lifecycle is below STARTED, so updates arriving in the
        // background are applied on return.
        val certificateState by certificateViewModel.certificateState.collectAsStateWithLifecycle()
        val showProgress by certificateViewModel.showProgress.collectAsStateWithLifecycle()

        // The loader is separate from the state branch below, so it can be drawn alongside an
        // error dialog.
        if (showProgress) {
            FendariaCertificateProgress()
        }

        when (certificateState) {
            is UiState.Success -> {
                // Wrapping navigation in an effect makes it fire once while Success stays
                // composed, instead of on every recomposition.
                LaunchedEffect(Unit) {
                    navigateToScanSensor()
                }
            }

            is UiState.Error -> {
                TrackPageView(AnalyticsEventType.pki_certificate_fail)
                // The explicit cast is needed because Kotlin cannot smart-cast a delegated
                // property.
                if ((certificateState as UiState.Error).isNetworkError) {
                    // Confirming retries the whole networking and certificate setup, the same call
                    // made on entry.
                    FendariaCertificateNetworkError(
                        onConfirm = { certificateViewModel.initNetworkingAndCertificates() },
                        onDismiss = popBack,
                        false
                    )
                } else {
                    FendariaCertificateOtherError(
                        handleDeepLink = handleDeepLink,
                        onDismiss = popBack,
                        false
                    )
                }
            }

            else -> {}
        }
    }
}
