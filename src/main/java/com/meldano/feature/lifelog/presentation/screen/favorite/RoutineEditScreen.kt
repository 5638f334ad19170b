/*
 * Builds the screen for setting, modifying or deleting the routine attached to a favorite feed.
 * RoutineEditRoute collects the view model's routine state and its stream of edit results, turning
 * each result into a toast, a popup message or the onSuccess callback. RoutineEditScreen holds no
 * routine data of its own: it renders the UiState and sends day, time, register, refresh and
 * delete actions back through its lambdas. Time edits are addressed by list position, and adding a
 * time passes the current list size as that position.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.singleClickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.model.RoutineState
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.temporal.ChronoUnit

@Composable
fun RoutineEditRoute(
    feed: FavoriteFeed,
    feedType: FavoritePghdType,
    popBack: () -> Unit,
    onSuccess: () -> Unit,
    viewModel: RoutineEditViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val routines by viewModel.routineUiState.collectAsState()
    // An empty string means no popup. Only RegisterSuccessWithPopup sets it, and in that case
    // onSuccess waits until the dialog is confirmed or dismissed.
    var registerAlertMessage by remember { mutableStateOf("") }

    // Keyed on Unit, so collection starts once and keeps running across recompositions; it uses
    // the feed, context and onSuccess captured when it first ran.
    LaunchedEffect(Unit) {
        viewModel.editResult.collect {
            when (it) {
                RoutineEditResult.RegisterSuccess -> {
                    // The toast wording follows feed.isRoutine: an existing routine gets the
                    // modify message, otherwise the register message.
                    SingleToast.show(
                        context,
                        if (feed.isRoutine) R.string.favorite_routine_modify_toast else R.string.favorite_routine_register_toast
                    )
                    onSuccess()
                }

                is RoutineEditResult.RegisterSuccessWithPopup -> {
                    registerAlertMessage = it.message
                }

                RoutineEditResult.DeleteSuccess -> {
                    SingleToast.show(context, R.string.favorite_routine_delete_toast)
                    onSuccess()
                }

                is RoutineEditResult.Error -> {
                    // Errors only show a toast and leave the user on the screen, so they can
                    // retry.
                    SingleToast.show(context, it.message)
                }
            }
        }
    }

    // The view model functions are passed as method references, so every UI action goes straight
    // to the view model.
    RoutineEditScreen(
        feed = feed,
        feedType = feedType,
        routines = routines,
        registerAlertMessage = registerAlertMessage,
        popBack = popBack,
        updateDayOfWeek = viewModel::updateDayOfWeek,
        updateTime = viewModel::updateTime,
        onClickRefresh = viewModel::initRoutine,
        onClickRegister = viewModel::registerRoutine,
        onClickDelete = viewModel::deleteRoutine,
        onSuccess = onSuccess,
    )
}

/**
 * Every callback defaults to a no-op, so the screen can be composed with only the feed, type,
 * state and alert message.
 */
@Composable
fun RoutineEditScreen(
    feed: FavoriteFeed,
    feedType: FavoritePghdType,
    routines: UiState<RoutineState>,
    registerAlertMessage: String,
    popBack: () -> Unit = {},
    updateDayOfWeek: (DayOfWeek, Boolean) -> Unit = { _, _ -> },
    updateTime: (LocalTime?, Int) -> Unit = { _, _ -> },
    onClickRefresh: () -> Unit = {},
    onClickRegister: () -> Unit = {},
    onClickDelete: () -> Unit = {},
    onSuccess: () -> Unit = {},
) {
    // Set to true by the delete icon in the toolbar. Confirming clears it before onClickDelete
    // runs, so the dialog closes before the delete result arrives.
    var showDeleteAlert by remember { mutableStateOf(false) }
    val gradientHeight = 40.dp
    val horizontalPaddingModifier = Modifier.padding(horizontal = 20.dp)

    DeleteConfirmDialog(
        show = showDeleteAlert,
        onDismiss = { showDeleteAlert = false },
        onConfirm = {
            showDeleteAlert = false
            onClickDelete()
        }
    )
    // This block does not clear the message. The dialog stays until onSuccess runs, and both
    // buttons and dismissal lead there.
    if (registerAlertMessage.isNotEmpty()) {
        VCAlertDialog(
            text = registerAlertMessage,
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = onSuccess,
            onConfirmButtonClick = onSuccess,
        )
    }
    // The register button floats over the list, with a label that depends on whether the feed
    // already has a routine.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                args = VCButtonArgs(
                    text = stringResource(
                        if (feed.isRoutine) R.string.favorite_routine_modification_complete else R.string.favorite_routine_setting_complete
                    ),
                    style = ButtonStyle.Filled,
                    size = ButtonSize.Large,
                    onClick = onClickRegister
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    ) { _ ->
    AnimatedToolbarLazyColumn(
        Modifier.fillMaxSize(),
        rememberLazyListState(),
        title = stringResource(if (feed.isRoutine) R.string.favorite_routine_modification else R.string.favorite_routine_setting),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        trailing = {
            Icon(
                painter = painterResource(R.drawable.ic_24_delete),
                contentDescription = stringResource(R.string.favorite_routine_delete),
                tint = VCTheme.colors.onSurface40,
                modifier = Modifier.singleClickable { showDeleteAlert = true },
            )
        },
    ) {
        // Only Success and Error add items. Any other state leaves the list empty under the
        // toolbar.
        when (val state = routines) {
            is UiState.Success -> {
                item {
                    RoutineEditSubTitle()
                    Spacer(modifier = Modifier.height(20.dp))
                    FavoriteFeedItem(
                        feed,
                        feedType.iconId,
                        false,
                        false,
                        modifier = horizontalPaddingModifier.fillMaxWidth()
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(16.dp))
                    MultipleDayOfWeekSelector(
                        dayOfWeek = state.data.dayOfWeek,
                        modifier = horizontalPaddingModifier,
                        onSelect = updateDayOfWeek,
                    )
                }

                // Keying items on time.key keeps each picker's identity when a time is added or
                // removed. The title numbers from one, so index 0 shows "… 1". Only the first time
                // has no delete button.
                itemsIndexed(state.data.routineTimes, key = { _, time -> time.key }) { index, routineTime ->
                    Spacer(modifier = Modifier.height(16.dp))
                    // Expanded flags keyed by routine time, all collapsed initially
                    val expandStateMap = remember {
                        // Each item builds its own map from the keys present when it is first
                        // composed, so a key added later is missing and the lookup below falls
                        // back to collapsed.
                        state.data.routineTimes.map { it.key to false }.toMutableStateMap()
                    }
                    // onModify is rebuilt when the index changes, so an item that shifts position
                    // writes to its new index instead of the old one.
                    ExpandableRoutineTimePicker(
                        title = "${stringResource(R.string.favorite_routine_time)} ${index + 1}",
                        selectedTime = routineTime.time,
                        expanded = expandStateMap[routineTime.key] ?: false,
                        isShowDeleteButton = index != 0,
                        modifier = horizontalPaddingModifier,
                        togglePicker = remember(routineTime) { { expandStateMap[routineTime.key] = it } },
                        onModify = remember(updateTime, index) { { updateTime(it, index) } }
                    )
                }

                // The add button disappears once five times exist, which caps the list at five.
                if (state.data.routineTimes.size < 5) {
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                        // The new time is now truncated to whole minutes, for example 09:41:37
                        // becomes 09:41. The index is the list size, so with three times it passes
                        // 3, one past the last entry.
                        AddRoutineTimeButton(
                            modifier = horizontalPaddingModifier,
                            onAdd = { updateTime(LocalTime.now().truncatedTo(ChronoUnit.MINUTES), state.data.routineTimes.size) }
                        )
                    }
                }

                item {
                    // Leaves 88dp (40dp gradient plus 48dp) at the bottom so the last item can
                    // scroll clear of the floating button.
                    Spacer(modifier = Modifier.height(gradientHeight + 48.dp))
                }
            }

            is UiState.Error -> {
                item {
                    // Both branches show the same error view with a refresh that reloads the
                    // routine; only non-network errors add the generic unknown-error text.
                    if (state.isNetworkError) {
                        NetworkError(
                            modifier = Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                            onRefresh = onClickRefresh
                        )
                    } else {
                        NetworkError(
                            modifier = Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                            errorMessage = stringResource(R.string.unknown_error),
                            onRefresh = onClickRefresh
                        )
                    }
                }
            }

            else -> {}
        }
    }
    }
}
