/*
 * Renders the terms-revision consent screen from the view model's terms state: a progress
 * indicator while loading, a checklist with a select-all row and a floating confirm button on
 * success, and a fallback with a refresh button on error. Each term model holds its own checkbox
 * state through isCheckedUiState and updateCheckedUiState, and the select-all flag is derived from
 * those models. Confirm sends only the terms whose checked state differs from hasAgreed to
 * setRevisionTerms. When successResult then emits true, the screen logs an analytics event and
 * either goes to the next global screen or pops back.
 */
package com.meldano.feature.setting.presentation.screen.terms

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.meldano.common_ui.design_system.widget.Agreement
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.SelectAllTermsAgreement
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.common_ui.util.spaceToUnicode
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.feature.setting.presentation.viewmodel.TermsAgreementRevisionViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.RevisionTermsType

@Composable
fun TermsAgreementRevisionScreen(
    viewModel: TermsAgreementRevisionViewModel = hiltViewModel(),
    navigateToNextGlobalScreen: () -> Unit,
    handleDeepLink: (String) -> Unit,
    popBack: (Boolean) -> Unit
) {
    // These flows are collected only while the lifecycle is at least STARTED, so the screen reads
    // their latest values through .value when it recomposes.
    val termsState = viewModel.termsState.collectAsStateWithLifecycle()
    val enabledBackPress = viewModel.enabledBackPress.collectAsStateWithLifecycle()
    val termsType = viewModel.termsType.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Nullable because the context may not resolve to a ComponentActivity; the back handler below
    // uses it only through a safe call.
    val componentActivity = context.getComponentActivity()
    val title = stringResource(id = R.string.terms_agreement_revision_title)
    // remember has no key here, so the collapsed title is computed once per time the screen enters
    // composition.
    val collapsedTitle = remember {
        title.spaceToUnicode()
    }
    // Swallows back presses while the terms are not shown yet
    BackHandler {}

    // Keyed on the flow instance, so collection runs for as long as the screen is composed and
    // restarts only if the view model exposes a different flow object.
    LaunchedEffect(viewModel.errorToast) {
        viewModel.errorToast.collect {
            SingleToast.show(context, it)
        }
    }

    // Only true emissions act; a false value is ignored.
    LaunchedEffect(viewModel.successResult) {
        viewModel.successResult.collect {
            if (it) {
                trackForEventType(
                    AnalyticsEventType.reagree_agree,
                    mapOf("service" to termsType.value)
                )
                // The current termsType is compared with the service form of
                // RevisionTermsType.ALL. A match continues to the next global screen; any other
                // type pops back with true for the caller.
                if (termsType.value == TermsAgreementRevisionDestination.convertTermsTypeToService(RevisionTermsType.ALL.type)) {
                    navigateToNextGlobalScreen.invoke()
                } else {
                    popBack(true)
                }
            }
        }
    }

    // Any other UiState subtype falls to the empty else branch and draws nothing.
    when (val terms = termsState.value) {
        is UiState.Loading -> {
            ProgressIndicator()
        }

        is UiState.Success -> {
            // Every item's checked flag is spread into the remember keys, so toggling any item, or
            // changing the item count, rebuilds this state from all(). For example, flags (true,
            // true, false) give false, and checking the third item changes the keys and gives
            // true. An empty list gives true.
            val isTermsAllChecked = remember(*(terms.data.map { it.isCheckedUiState }.toTypedArray())) {
                mutableStateOf(terms.data.all { it.isCheckedUiState })
            }
            // True when no term is required, which includes an empty list.
            val isAllNotRequired = remember(terms) {
                mutableStateOf(terms.data.all { !it.required })
            }

            // This handler is registered after the empty one above, so it takes precedence while
            // the success state is shown. Back closes the whole activity when back navigation is
            // disabled and at least one term is required. Otherwise it pops back with false.
            BackHandler {
                if (!enabledBackPress.value && !isAllNotRequired.value) {
                    componentActivity?.finish()
                } else {
                    popBack(false)
                }
            }

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = VCTheme.colors.surface,
            ) {
                // Confirm stays disabled until every model reports isRequiredChecked. On click, a
                // term with hasAgreed=false and checked=true is sent. A term with hasAgreed=true
                // and checked=true is not sent, because nothing changed.
                FloatingTransparentGradientBackgroundLayout(
                    floatingContent = {
                        VCButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.confirm),
                            style = ButtonStyle.Filled,
                            size = ButtonSize.Large,
                            enabled = terms.data.all { it.isRequiredChecked },
                            onClick = {
                                viewModel.setRevisionTerms(
                                    terms.data.filter { model ->
                                        model.hasAgreed != model.isCheckedUiState
                                    }
                                )
                            }
                        )
                    },
                    content = {
                        val lazyListState = rememberLazyListState()
                        val navigationButton = if (!enabledBackPress.value && !isAllNotRequired.value) {
                            // This uses the same condition as the back handler, so the toolbar
                            // hides its back button exactly when system back would finish the
                            // activity.
                            NavigationButton.None
                        } else {
                            NavigationButton.Back
                        }
                        val onBackPressed = remember(popBack) {
                            { popBack(false) }
                        }

                        AnimatedToolbarLazyColumn(
                            listState = lazyListState,
                            navigationButton = navigationButton,
                            onNavigationClick = onBackPressed,
                            title = title,
                            collapsedTitle = collapsedTitle
                        ) {
                            // The header item holds the description and the select-all row, and it
                            // scrolls with the list under the animated toolbar.
                            item {
                                Column(
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                ) {
                                    Spacer(modifier = Modifier.height(4.dp))

                                    Text(
                                        text = stringResource(id = R.string.terms_agreement_revision_description),
                                        color = VCTheme.colors.onSurface40,
                                        style = VCTheme.typo.body
                                    )

                                    Spacer(modifier = Modifier.height(32.dp))

                                    SelectAllTermsAgreement(
                                        stringResource(id = R.string.all_agree),
                                        isTermsAllChecked.value
                                    ) {
                                        // The flag is flipped first and then written to every
                                        // model. The models' changed flags alter the remember keys
                                        // above, which rebuild the state to the same value.
                                        isTermsAllChecked.value = !isTermsAllChecked.value
                                        terms.data.forEach {
                                            it.updateCheckedUiState(isTermsAllChecked.value)
                                        }
                                    }
                                }
                            }
                            // With a null key, items are identified by position, so reordering the
                            // list would reuse row state by index.
                            items(terms.data.size, key = null) { index ->
                                Column(
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                ) {
                                    Spacer(modifier = Modifier.height(4.dp))

                                    val model = terms.data[index]
                                    val deepLink = model.deepLink
                                    val termTitle = model.title
                                    // The "details" link text appears only when the term has a
                                    // non-blank deep link.
                                    val detailText = if (!deepLink.isNullOrBlank()) {
                                        stringResource(id = R.string.details)
                                    } else null

                                    Agreement(
                                        checked = model.isCheckedUiState,
                                        title = termTitle,
                                        more = detailText,
                                        onCheckedChange = {
                                            model.updateCheckedUiState(!model.isCheckedUiState)
                                            isTermsAllChecked.value = terms.data.all {
                                                // After one item is toggled, select-all is
                                                // recomputed from all models. For example, if any
                                                // item is unchecked, the result is false.
                                                it.isCheckedUiState
                                            }
                                        },
                                        onClickMore = {
                                            if (deepLink != null) {
                                                // The deep link goes to the caller's handler. This
                                                // screen does not resolve it.
                                                handleDeepLink(deepLink)
                                            }
                                        }
                                    )
                                }
                            }
                            item {
                                // This adds 24dp of trailing space below the last term row.
                                Spacer(modifier = Modifier.height(24.dp))
                            }
                        }
                    }
                )
            }
        }

        is UiState.Error -> {
            // The error message is shown with a refresh button that calls getRevisionTerms again
            // to retry loading.
            VCFallback(
                message = terms.message,
                buttons = listOf(
                    VCButtonArgs(
                        text = stringResource(id = R.string.refresh),
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                        onClick = {
                            viewModel.getRevisionTerms()
                        }
                    )
                )
            )
        }

        else -> {}
    }
}
