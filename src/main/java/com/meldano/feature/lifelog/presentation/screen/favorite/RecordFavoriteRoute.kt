/*
 * Lets the user name a favorite record and submit it. The route keeps the editable
 * FavoriteRecordState in a remembered MutableState, passes its title and error down to a stateless
 * screen, and hands the whole state to the view model when the user taps complete. Results come
 * back through the view model's addResult flow. On success the route pops back, showing the
 * message in a popup if one is given. A duplicate name puts the message into titleError, and any
 * other error shows a toast. Editing the title clears that error, and the complete button is
 * enabled only while the title is not blank.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState

@Composable
fun RecordFavoriteRoute(
    favoriteRecord: FavoriteRecordState,
    popBack: () -> Unit,
    popBackWithPopUpMessage: (message: String) -> Unit,
    viewModel: RecordFavoriteViewModel = hiltViewModel()
) {
    // The favoriteRecord argument only seeds this state on first composition. After that, title
    // edits and error messages accumulate here across recompositions.
    val favoriteRecordState: MutableState<FavoriteRecordState> = remember { mutableStateOf(favoriteRecord) }
    val context = LocalContext.current
    // The collection is keyed on the addResult object, so it restarts only if that object changes.
    // It is cancelled when the route leaves composition.
    LaunchedEffect(viewModel.addResult) {
        viewModel.addResult.collect {
            when (it) {
                is RecordFavoriteResult.Success -> {
                    // A success without a message leaves without the guide popup.
                    if (it.message.isEmpty()) popBack() else popBackWithPopUpMessage.invoke(it.message)
                }

                is RecordFavoriteResult.DuplicateNameExist -> {
                    // The copy keeps the title the user typed and adds only the error. The screen
                    // then marks the field as in error because titleError is no longer null.
                    favoriteRecordState.value = favoriteRecordState.value.copy(
                        titleError = it.message
                    )
                }

                is RecordFavoriteResult.Error -> {
                    // The context is read from LocalContext during composition and captured for
                    // use inside the coroutine.
                    SingleToast.show(context, it.message)
                }
            }
        }
    }

    // The screen holds no state of its own; every edit goes back through onTitleChange into
    // favoriteRecordState.
    RecordFavoriteScreen(
        title = favoriteRecordState.value.title,
        titleError = favoriteRecordState.value.titleError,
        onTitleChange = {
            // Editing the title clears any previous error
            favoriteRecordState.value = favoriteRecordState.value.copy(title = it, titleError = null)
        },
        onClickComplete = {
            viewModel.addFavoriteRecord(favoriteRecordState.value)
        },
        onClose = popBack
    )
}

@Composable
internal fun RecordFavoriteScreen(
    title: String?,
    titleError: String?,
    onTitleChange: (String?) -> Unit,
    onClickComplete: () -> Unit,
    onClose: () -> Unit
) {
    // The complete button floats over the scrolling content. Because it checks isNullOrBlank, both
    // a null title and one made only of spaces keep it disabled.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                args = VCButtonArgs(
                    text = stringResource(id = R.string.favorite_routine_setting_complete),
                    style = ButtonStyle.Filled,
                    size = ButtonSize.Large,
                    enabled = !title.isNullOrBlank(),
                    onClick = onClickComplete
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    ) { _ ->
        val lengthLimit = remember { 10 }
        // The close navigation button calls popBack directly, without asking the view model to do
        // anything.
        AnimatedToolbarLazyColumn(
            Modifier.fillMaxSize(),
            rememberLazyListState(),
            title = stringResource(id = R.string.favorite_feed_add),
            navigationButton = NavigationButton.Close,
            onNavigationClick = onClose,
        ) {
            item {
                Spacer(modifier = Modifier.height(20.dp))
                // Input is cut to lengthLimit characters, so typing an eleventh character sends
                // only the first ten. Clearing the field sends null instead of an empty string.
                // The same limit is formatted into the hint text.
                VCTextField(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    value = title.orEmpty(),
                    isError = titleError != null,
                    errorMessage = titleError.orEmpty(),
                    hint = stringResource(id = R.string.favorite_feed_set_name, lengthLimit),
                    onValueChange = {
                        onTitleChange.invoke(it.take(lengthLimit))
                    },
                    onClearClick = {
                        onTitleChange.invoke(null)
                    },
                )
            }
        }
    }
}

/**
 * The preview passes an empty title, so the complete button appears in its disabled state.
 */
@Preview
@Composable
fun RecordFavoriteRoutePreview() {
    VirtualCareTheme {
        RecordFavoriteScreen(
            title = "",
            titleError = null,
            onTitleChange = {},
            onClickComplete = {},
            onClose = {}
        )
    }
}
