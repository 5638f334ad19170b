/*
 * Builds the screen for requesting a change to a logged meal: a route composable connects a Hilt
 * view model to a stateless screen and turns the view model's request results into toasts and
 * navigation. The screen reads and writes fields of one RequestModificationUiState object directly
 * (dropdown state, selected reason and request text), so the reason picker and the text field
 * share that object and redraw from it. A request starts only from the floating button, which
 * rejects empty text locally and otherwise passes the current reason and text to the view model.
 * On success the route shows the returned message and leaves through onBack; on error it shows the
 * message only when one exists.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.BulletStyledText
import com.meldano.common_ui.composable.VCOutlineDropDownPicker
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.lifelog.presentation.composable.RestrictCharLengthTextField
import com.meldano.feature.lifelog.presentation.composable.TitleText
import com.meldano.feature.lifelog.presentation.model.RequestModificationUiState
import com.meldano.feature.lifelog.presentation.model.RequestReason
import kotlinx.collections.immutable.toImmutableList

@Composable
fun RequestModificationRoute(
    onBack: () -> Unit,
    viewModel: RequestModificationViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The onRequest lambda captures this object and reads selectedItem and requestContent when the
    // button is clicked, so it sends the values current at click time, not the ones from this
    // composition.
    val uiState = viewModel.uiState

    // Keyed on the flow instance, so collection restarts only if requestState returns a different
    // flow, and it stops when the route leaves composition. Any state other than Success or Error,
    // such as loading, is ignored.
    LaunchedEffect(viewModel.requestState) {
        viewModel.requestState.collect { state ->
            when (state) {
                is UiState.Success<String> -> {
                    // The success payload is the text of the toast, and onBack then closes the
                    // screen, so one success ends the flow.
                    SingleToast.show(context, state.data)
                    onBack()
                }

                is UiState.Error -> {
                    // An error with a null message shows nothing to the user.
                    state.message?.let {
                        SingleToast.show(context, it)
                    }
                }

                else -> {}
            }
        }
    }

    RequestModificationScreen(
        onBack = onBack,
        state = uiState,
        onRequest = {
            viewModel.requestModification(uiState.selectedItem, uiState.requestContent)
        }
    )
}

@Composable
internal fun RequestModificationScreen(
    onBack: () -> Unit,
    state: RequestModificationUiState,
    onRequest: () -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = stringResource(id = R.string.request),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    if (state.requestContent.isEmpty()) {
                        SingleToast.show(context, R.string.fill_request_modification)
                    } else {
                        onRequest()
                    }
                }
            )
        },
        content = { gradientHeight ->
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                listState = rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = onBack,
                title = stringResource(id = R.string.request_modification)
            ) {
                // The whole form is a single lazy item, so it is laid out as one block rather than
                // row by row.
                item {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        ReasonPicker(state, focusManager)
                        Spacer(modifier = Modifier.height(32.dp))
                        TextFieldRequestContent(state, focusManager)
                        Spacer(modifier = Modifier.height(32.dp))
                        CheckCard()
                    }
                    // This pads the end of the list by the layout's gradientHeight plus 24.dp so
                    // the checklist card can scroll clear of the floating button; a gradientHeight
                    // of 80.dp gives 104.dp.
                    Spacer(modifier = Modifier.height(gradientHeight + 24.dp))
                }
            }
        }
    )
}

@Composable
private fun CheckCard() {
    Column(
        modifier = Modifier
            .background(color = VCTheme.colors.surface90, shape = RoundedCornerShape(20.dp))
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.checklist_title),
            color = VCTheme.colors.primary,
            style = VCTheme.typo.subhead
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.padding(bottom = 12.dp),
            text = stringResource(id = R.string.request_modification_check),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.subhead
        )
    }
}

@Composable
private fun ReasonPicker(
    state: RequestModificationUiState,
    focusManager: FocusManager
) {
    // Every RequestReason entry is offered in declaration order, and the single selectedItem is
    // wrapped in a one-element list, so only one reason is ever marked.
    VCOutlineDropDownPicker(
        modifier = Modifier.fillMaxWidth(),
        dropDownState = state.dropDownState,
        items = RequestReason.entries.toImmutableList(),
        selectedItems = listOf(state.selectedItem),
        onClickItem = remember(state) {
            {
                // The menu collapses before the selection is stored, so picking a reason always
                // closes it. remember(state) builds the lambda again only when a different state
                // instance is passed in.
                state.dropDownState = AnimatedDropDownState.COLLAPSE
                state.selectedItem = it
            }
        },
        onClickToExpand = {
            focusManager.clearFocus()
            state.dropDownState = state.dropDownState.reverseState()
        },
        categoryText = stringResource(id = R.string.request_reason),
        defaultTitle = stringResource(id = R.string.request_reason),
        getItemText = { stringResource(id = it.stringId) }
    )
}

@Composable
private fun TextFieldRequestContent(
    state: RequestModificationUiState,
    focusManager: FocusManager
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(title = stringResource(id = R.string.modification_content), isMandatory = true)
        // The value 20 only fills the hint text here. No limit is applied at this call site.
        RestrictCharLengthTextField(
            modifier = Modifier.fillMaxWidth(),
            text = state.requestContent,
            hint = stringResource(id = R.string.text_max_length, 20),
            imeAction = ImeAction.Done,
            onDone = { focusManager.clearFocus() },
            onValueChange = remember(state) {
                { content ->
                    state.requestContent = content
                }
            },
            onFocus = remember(state) {
                {
                    // Focusing the text field collapses the picker. The picker's expand handler
                    // clears focus, so opening either one closes the other.
                    state.dropDownState = AnimatedDropDownState.COLLAPSE
                }
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        BulletStyledText(
            text = stringResource(id = R.string.modification_content_desc),
            modifier = Modifier.padding(bottom = 12.dp),
            textStyle = VCTheme.typo.subhead,
            textColor = VCTheme.colors.onSurface40
        )
    }
}

@Preview
@Composable
private fun RequestModificationScreenPreview() {
    // The preview renders the screen with a default RequestModificationUiState and callbacks that
    // do nothing, so a click has no effect there.
    VirtualCareTheme(true) {
        RequestModificationScreen(
            onBack = {},
            state = RequestModificationUiState(),
            onRequest = {}
        )
    }
}
