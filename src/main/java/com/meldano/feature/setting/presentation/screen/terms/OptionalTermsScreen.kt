/*
 * Shows the list of optional terms with agreement toggles, driven by the termsListState flow of
 * TermsViewModel. On a Success state, the scrolling column shows an explanatory text and one row
 * per terms item. Tapping a row opens its deep link. Toggling a row stores the new choice on the
 * item, sends it through setTerms and shows a toast once the call reports success. Loading and
 * Error states are drawn after the column in the same Box, so the progress indicator or the
 * fallback sits on top of it.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R as RCommon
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
import com.meldano.common_ui.design_system.widget.VCText
import com.meldano.feature.setting.presentation.composable.TermsAndPolicyMenuItem
import com.meldano.feature.setting.presentation.viewmodel.TermsViewModel

/**
 * The caller handles navigation: title is the toolbar text, handleDeepLink receives a row's link
 * and onBack is wired to the back button. The view model defaults to the Hilt-provided instance.
 */
@Composable
fun OptionalTermsScreen(
    title: String,
    handleDeepLink: (url: String) -> Unit,
    onBack: () -> Unit,
    termsViewModel: TermsViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so states are gathered only while the owner is at least
    // started. Each new state recomposes both the list and the overlay below.
    val termsListState by termsViewModel.termsListState.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // The scroll state is remembered so it is kept across recompositions of the column.
        val listState = rememberLazyListState()

        // The context is read here during composition because the toast callbacks run later,
        // outside composition, where LocalContext cannot be read.
        val context = LocalContext.current

        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = listState,
            title = title,
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack,
        ) {
            (termsListState as? UiState.Success)?.let { state ->
                item {
                    // The explanation is emitted only inside the Success branch, so loading and
                    // error screens show an empty column behind their overlay.
                    VCText(
                        text = stringResource(id = com.meldano.feature.setting.presentation.R.string.optional_terms_explain),
                        style = VCTheme.typo.body,
                        textAlign = TextAlign.Start,
                        color = VCTheme.colors.onSurface40,
                        modifier = Modifier.padding(
                            vertical = 16.dp,
                            horizontal = 16.dp,
                        )
                    )
                }

                // Rows are keyed by termsCode, so codes must be unique within state.data, because
                // a duplicate key makes the lazy list throw. Only non-required items get a toggle,
                // and only items with a deep link show the more icon. Tapping a row without a link
                // does nothing.
                items(
                    items = state.data,
                    key = { it.termsCode }
                ) { terms ->
                    TermsAndPolicyMenuItem(
                        title = terms.title,
                        showMoreIcon = terms.deepLink != null,
                        showToggleIcon = !terms.required,
                        isChecked = terms.hasAgreed.value,
                        onClick = {
                            terms.deepLink?.let { handleDeepLink.invoke(it) }
                        },
                        onToggle = { checked ->
                            terms.hasAgreed.value = checked
                            termsViewModel.setTerms(state = terms, onResult = { hasAgreed, response -> // hasAgreed 는 동의 처리 여부를 response 는 api 성공여부를 나타냄
                                if (response) {
                                    // The toast follows hasAgreed from the callback, not the
                                    // checked value. For example, a callback of hasAgreed true
                                    // with response true shows agreementString.
                                    if (hasAgreed) {
                                        SingleToast.show(context, terms.agreementString)
                                    } else {
                                        SingleToast.show(context, terms.withdrawString)
                                    }
                                }
                            })
                        }
                    )
                }
            }
        }
        // These branches overlay the column because they come later in the Box. Success and any
        // other state add nothing here.
        when (val state = termsListState) {
            is UiState.Loading -> {
                ProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                )
            }

            is UiState.Error -> {
                // Shows the state's error message with a single refresh button that calls
                // loadTerms again.
                Fallback(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    description = state.message,
                    buttons = listOf(
                        VCButtonArgs(
                            text = stringResource(id = RCommon.string.refresh),
                            onClick = {
                                termsViewModel.loadTerms()
                            },
                            style = ButtonStyle.Outline,
                            size = ButtonSize.Small
                        )
                    )
                )
            }

            else -> {}
        }
    }
}
