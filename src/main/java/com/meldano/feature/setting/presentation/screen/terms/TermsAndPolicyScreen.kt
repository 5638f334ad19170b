/*
 * Shows the settings screen listing terms and policies, driven by the view model's termsListState.
 * The list gets its rows only when that state is Success. Loading and Error content is drawn
 * afterwards in the same Box, so it sits on top of the toolbar list. Switching an optional term
 * stores the new value on the item, asks the view model to save it, and shows an agreement or
 * withdrawal toast when the view model reports success. Rows that carry a deep link pass it to
 * handleDeepLink, and the last row opens the bundled license page.
 */
package com.meldano.feature.setting.presentation.screen.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.setting.presentation.composable.TermsAndPolicyMenuItem
import com.meldano.feature.setting.presentation.viewmodel.TermsViewModel
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

/**
 * onBack and handleDeepLink are supplied by the caller, so this screen decides no navigation
 * itself.
 */
@Composable
fun TermsAndPolicyScreen(
    termsViewModel: TermsViewModel = hiltViewModel(),
    onBack: () -> Unit,
    handleDeepLink: (String) -> Unit
) {
    // Collection follows the lifecycle, so state updates stop arriving while the screen is below
    // the started state.
    val termsListState by termsViewModel.termsListState.collectAsStateWithLifecycle()
    // The context is read here during composition because the toast callbacks below run outside
    // composition and cannot read LocalContext.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack,
            title = stringResource(id = R.string.terms_and_policy)
        ) {
            // For Loading or Error the column holds only its toolbar; the overlay below fills the
            // screen instead.
            if (termsListState is UiState.Success) {
                item {
                    ProfileListSpacingDivider()
                }
                // termsListState is a delegated local, so Kotlin cannot smart-cast it after the
                // check and an explicit cast is needed.
                val terms = (termsListState as UiState.Success).data
                // termsCode keys each row so its state follows the item when the list changes; two
                // terms with the same code would break the lazy list, which requires unique keys.
                items(
                    items = terms,
                    key = { item -> item.termsCode },
                ) { item ->
                    TermsAndPolicyMenuItem(
                        title = item.title,
                        showMoreIcon = item.deepLink != null,
                        showToggleIcon = !item.required,
                        isChecked = item.hasAgreed.value,
                        onClick = { item.deepLink?.let(handleDeepLink) },
                        onToggle = { isChecked ->
                            item.hasAgreed.value = isChecked
                            termsViewModel.setTerms(item) { isAgreed, success ->
                                if (success) {
                                    // isAgreed comes from the view model callback, not from the
                                    // switch, so the toast matches the reported result; no toast
                                    // is shown when success is false.
                                    if (isAgreed) {
                                        SingleToast.show(context, item.agreementString)
                                    } else {
                                        SingleToast.show(context, item.withdrawString)
                                    }
                                }
                            }
                        }
                    )
                }
                item {
                    // The license row has no toggle, and if the asset path cannot be turned into a
                    // deep link, the click does nothing.
                    TermsAndPolicyMenuItem(
                        title = stringResource(R.string.open_source),
                        onClick = { "file:///android_asset/license-notice.html".toInAppBrowserDeepLink()?.let(handleDeepLink) }
                    )
                }
            }
        }
        // Placed after the list in the Box, so the progress indicator or fallback covers it.
        when (termsListState) {
            is UiState.Loading -> {
                ProgressIndicator(Modifier.fillMaxSize())
            }

            is UiState.Error -> {
                // The Refresh button calls loadTerms directly, with no extra state kept on this
                // screen.
                Fallback(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    description = (termsListState as UiState.Error).message,
                    buttons = listOf(
                        VCButtonArgs(
                            text = stringResource(R.string.refresh),
                            style = ButtonStyle.Outline,
                            size = ButtonSize.Small,
                            onClick = termsViewModel::loadTerms
                        )
                    )
                )
            }

            else -> {}
        }
    }
}
