/*
 * Builds the exercise-record screen in Compose. RecordExerciseScreen loads exercise types and an
 * optional glucose nudge through RecordExerciseViewModel, shows dialogs for save and upload
 * progress, and routes save results to a landing collector. Once the record state is Success,
 * RecordExerciseContent edits the mutable RecordExerciseState in place. It does so through a time
 * picker, a type drop-down backed by a bottom sheet, a duration picker, a photo card and a memo
 * field. A single expandableType value keeps at most one of the time, type and duration sections
 * open. Changing the date resets the nudge, and the favorite button serializes the current state
 * to JSON for another screen.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R as BaseR
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.common_ui.composable.PastaProgressPercentDialog
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.VCOutlineDropDownPicker
import com.meldano.common_ui.composable.VerticalListItemPicker
import com.meldano.common_ui.composable.VerticalListItemPickerArgs
import com.meldano.common_ui.composable.bottomsheet.BottomSheetListItem
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.ItemTypeTitle
import com.meldano.common_ui.composable.toPickerItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.ExerciseType
import com.meldano.feature.lifelog.presentation.composable.AddOrRemovePhotoCard
import com.meldano.feature.lifelog.presentation.composable.AddToFavoriteButton
import com.meldano.feature.lifelog.presentation.composable.ExpandableScrollTimePicker
import com.meldano.feature.lifelog.presentation.composable.PghdFallback
import com.meldano.feature.lifelog.presentation.composable.RecordTitleAndFloatingButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState
import com.meldano.feature.lifelog.presentation.model.toRequestDto
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.collectLatest

/**
 * Renders the current-glucose label, a space, then the value in bold and the unit in the same
 * color. The color comes from getGlucoseColor against the target range. When displayUnit is null,
 * only the value is appended, so the line ends right after the number.
 */
@Composable
private fun CurrentGlucoseText(value: OptionalGlucoseValue, range: GlucoseTargetRange) {
    val theme = VCTheme
    val context = LocalContext.current

    Text(
        buildAnnotatedString {
            val now = value.toDisplayGlucose()
            val color = now.getGlucoseColor(range)

            append(stringResource(BaseR.string.current_glucose_value) + " ")
            withStyle(SpanStyle(color = color, fontWeight = FontWeight.Bold)) { append(now.getDisplayValue(context)) }
            now.displayUnit?.let { unit -> withStyle(SpanStyle(color = color)) { append(unit) } }
        },
        color = theme.colors.onSurface0,
        style = theme.typo.body
    )
}

/**
 * Bordered info card with the info icon pinned to the top-left. Beside it, a full-width column
 * holds the current glucose line above the nudge message, separated by a 10 dp gap.
 */
@Composable
private fun NudgingInfo(message: String, value: OptionalGlucoseValue, range: GlucoseTargetRange) {
    val theme = VCTheme

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, theme.colors.secondaryLine, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(BaseR.drawable.ic_24_info),
            contentDescription = null,
            tint = theme.colors.onSurface0
        )

        Spacer(Modifier.width(10.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CurrentGlucoseText(value, range)

            Spacer(Modifier.height(10.dp))

            Text(message, color = theme.colors.onSurface0, style = theme.typo.subhead)
        }
    }
}

/**
 * Lists recent types under one header and then all other types under a second header. Tapping any
 * row writes that type straight into state.type and calls onDismiss, so the sheet closes on every
 * selection. A row counts as selected when it equals state.type.
 */
@Composable
private fun OtherExerciseBottomSheet(
    onDismiss: () -> Unit,
    state: RecordExerciseState
) {
    BottomSheetModal(
        onDismissRequest = onDismiss,
        title = stringResource(BaseR.string.exercise_type)
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(BaseR.string.exercise_select_type_default),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                style = VCTheme.typo.body,
                textAlign = TextAlign.Center,
                color = VCTheme.colors.onSurface0
            )

            Spacer(Modifier.height(24.dp))

            ItemTypeTitle(stringResource(BaseR.string.exercise_recent))
            // recentTypes is nullable. When it is null, the recent header above is still drawn but
            // no rows follow it.
            state.types.recentTypes?.forEach { item ->
                BottomSheetListItem(
                    item = item.name,
                    isSelected = item == state.type,
                    onItemSelected = {
                        state.type = item
                        onDismiss()
                    }
                )
            }

            Spacer(Modifier.height(24.dp))

            ItemTypeTitle(stringResource(BaseR.string.exercise_all))
            state.types.otherTypes.forEach { item ->
                BottomSheetListItem(
                    item = item.name,
                    isSelected = item == state.type,
                    onItemSelected = {
                        state.type = item
                        onDismiss()
                    }
                )
            }
        }
    }
}

/**
 * Draws the form for an already loaded RecordExerciseState. Every field writes directly back into
 * that state object, and only sheet visibility and the open section are held locally.
 */
@Composable
internal fun RecordExerciseContent(
    state: RecordExerciseState,
    viewModel: RecordExerciseViewModel,
    dateTimeViewModel: DateTimeViewModel,
    navigateToFavorite: (FavoriteRecordState) -> Unit
) {
    // Collected separately from the nudge state because the card's color depends on the user's
    // target range, not on the nudge itself.
    val glucoseTargetRange by viewModel.glucoseTargetRange.collectAsStateWithLifecycle()
    // Every section toggle sets this to its own value, or back to NONE if it was already open. For
    // example, tapping the type drop-down while the time picker is open sets TYPE and so collapses
    // the time picker.
    var expandableType: ExpandableType by remember { mutableStateOf(ExpandableType.NONE) }

    var isShowSelectTypesSheet: Boolean by remember { mutableStateOf(false) }

    // startDate comes from userCreatedDate, which bounds how far back the picker goes. Each date
    // change also calls resetNudgingInfoState, so the nudge state is reset whenever the record's
    // time moves.
    ExpandableScrollTimePicker(
        date = state.date,
        onDateChanged = {
            state.date = it
            viewModel.resetNudgingInfoState()
        },
        startDate = viewModel.userCreatedDate,
        title = stringResource(BaseR.string.exercise_time),
        text = dateTimeViewModel.mapToDateTimeString(state.date),
        isExpanded = expandableType == ExpandableType.TIME,
        onClick = { expandableType = if (expandableType == ExpandableType.TIME) ExpandableType.NONE else ExpandableType.TIME }
    )

    Spacer(Modifier.height(16.dp))

    // The card is drawn only on Success with both a message and a glucose value present. On Error,
    // a toast is shown and the nudge state is reset from within composition. Any other state draws
    // nothing here.
    when (val nudgingState = viewModel.nudgingInfoState.collectAsStateWithLifecycle().value) {
        is UiState.Success -> {
            val message = nudgingState.data.message
            // Despite its name, this is the glucose value; the target range comes from
            // glucoseTargetRange above.
            val range = nudgingState.data.glucoseValue

            if (message != null && range != null) {
                NudgingInfo(message, range, glucoseTargetRange)

                Spacer(Modifier.height(16.dp))
            }
        }
        is UiState.Error -> {
            ToastErrorMessage(nudgingState)
            viewModel.resetNudgingInfoState()
        }
        else -> Unit
    }

    // Items are the recent types plus the synthetic entry. Its code is the resource id turned into
    // a string, and the same conversion identifies it again in onClickItem. Selection shows at
    // most one item, or none while no type is chosen.
    VCOutlineDropDownPicker(
        defaultTitle = stringResource(BaseR.string.exercise_select_type_default),
        categoryText = stringResource(BaseR.string.type),
        // the trailing "all" entry opens the bottom sheet with every exercise type
        items = state.types.recentTypes.orEmpty()
            .plus(ExerciseType(BaseR.string.exercise_all.toString(), stringResource(BaseR.string.exercise_all))),
        selectedItems = state.type?.let { listOf(it) }.orEmpty(),
        dropDownState = if (expandableType == ExpandableType.TYPE) AnimatedDropDownState.EXPAND else AnimatedDropDownState.COLLAPSE,
        getItemText = { it.name },
        onClickToExpand = {
            expandableType = if (expandableType == ExpandableType.TYPE) ExpandableType.NONE else ExpandableType.TYPE
        },
        onClickItem = {
            if (it.code == BaseR.string.exercise_all.toString()) {
                // Picking the synthetic entry only opens the sheet. The drop-down stays expanded
                // and state.type is unchanged until a row in the sheet is chosen.
                isShowSelectTypesSheet = true
            } else {
                // A real type is stored and the drop-down collapses in the same click.
                state.type = it
                expandableType = ExpandableType.NONE
            }
        }
    )

    Spacer(Modifier.height(16.dp))

    // The box text is built by mapToQuantityString from the current hour and minute. Each picker
    // starts at the stored value and writes the chosen item's value back, so the text updates as
    // soon as a wheel stops.
    ExpandableOutlinedBox(
        title = stringResource(BaseR.string.exercise_quantity),
        text = RecordExerciseState.mapToQuantityString(state.quantityHour, state.quantityMinute),
        isExpanded = expandableType == ExpandableType.DURATION,
        onClick = { expandableType = if (expandableType == ExpandableType.DURATION) ExpandableType.NONE else ExpandableType.DURATION }
    ) {
        val context = LocalContext.current
        VerticalListItemPicker(
            modifier = Modifier
                .padding(top = 18.dp)
                .wrapContentHeight(),
            firstArgs = VerticalListItemPickerArgs(
                initialItem = state.quantityHour.toPickerItem(),
                itemList = state.quantityHours.map { it.toPickerItem() },
                onItemSelected = { state.quantityHour = it.value },
                displayedTextMapper = { context.getString(BaseR.string.hour_format, value) }
            ),
            secondArgs = VerticalListItemPickerArgs(
                initialItem = state.quantityMinute.toPickerItem(),
                itemList = state.quantityMinutes.map { it.toPickerItem() },
                onItemSelected = { state.quantityMinute = it.value },
                displayedTextMapper = { context.getString(BaseR.string.minute_format, value) }
            )
        )
    }

    Spacer(Modifier.height(16.dp))

    // The with-scope resolves visibleImage, setImage and removeImage on state.pghdImage. The card
    // therefore reads and changes the image held in the record state, not a local copy.
    with(state.pghdImage) {
        AddOrRemovePhotoCard(
            image = visibleImage,
            onTakePicture = { setImage(it) },
            onRemove = { removeImage() })
    }

    Spacer(Modifier.height(16.dp))

    MemoTextField(
        memo = state.memo,
        placeholder = BaseR.string.exercise_memo_placeholder,
        onMemoChange = { state.memo = it }
    )

    Spacer(Modifier.height(16.dp))

    // Enabled only after a type is chosen. On click, a new Moshi instance serializes
    // state.toRequestDto(false) as an ExerciseRecordRequest. That JSON is handed over as a WORKOUT
    // FavoriteRecordState, so the favorite captures the form exactly as it stands at that moment.
    AddToFavoriteButton(
        isEnabled = state.type != null,
        onClick = { navigateToFavorite(FavoriteRecordState(type = FeedItemDataType.WORKOUT, pghdCreateRequest = Moshi.Builder().build().adapter(ExerciseRecordRequest::class.java).toJson(state.toRequestDto(false)))) }
    )

    // Dismissing clears only this flag. expandableType stays TYPE, so after a pick in the sheet
    // the drop-down is still expanded and now shows the new selection.
    if (isShowSelectTypesSheet) {
        OtherExerciseBottomSheet(onDismiss = { isShowSelectTypesSheet = false }, state = state)
    }
}

/**
 * Entry point for the screen. record, when given, is passed to loadTypes, and recordDate both
 * triggers the nudge lookup and overrides the loaded date. refreshViewModel is obtained from the
 * activity's store rather than the navigation entry, so it is shared with anything else using that
 * activity as owner.
 */
@Composable
fun RecordExerciseScreen(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    onModifiedSpeechRecord: () -> Unit,
    navigateToRecordFavorite: (FavoriteRecordState) -> Unit,
    navigateToFavoriteFeeds: () -> Unit,
    recordDate: Long? = null,
    record: ExerciseRecordResponse? = null,
    viewModel: RecordExerciseViewModel = hiltViewModel(),
    dateTimeViewModel: DateTimeViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity())
) {
    val recordUiState by viewModel.recordState.collectAsStateWithLifecycle()

    // Reruns when record changes but skips loading when the record state is already Success. An
    // existing form is therefore not reloaded over the user's edits. The check reads recordUiState
    // as it was when the effect launched.
    LaunchedEffect(record) {
        if (recordUiState !is UiState.Success) viewModel.loadTypes(record)
    }
    // Keyed on recordDate alone, so the nudge is requested again only when that timestamp changes.
    LaunchedEffect(recordDate) {
        viewModel.loadNudgingIfNeeded(recordDate)
    }

    val context = LocalContext.current

    // Shown while showProgress is true, independently of the record state, so it can overlay the
    // form or the blank surface.
    if (viewModel.showProgress.collectAsStateWithLifecycle().value) ProgressDialog()

    val uploadingProgress by viewModel.uploadingProgress.collectAsStateWithLifecycle()
    // uploadingProgress is a delegated local property, which Kotlin cannot smart-cast, hence the
    // explicit cast on the next line after the type check.
    if (uploadingProgress is UiState.Progress) {
        PastaProgressPercentDialog(uploadingProgress as UiState.Progress)
    }

    // Only the error fallback uses this title bar; the Success layout builds its own from onClose.
    val titleBar = @Composable {
        TitleBar(navigationButton = NavigationButton.Close, onNavigationClick = onClose)
    }

    // The effect is keyed on the flow instance, so collection restarts only if saveUiState is a
    // different object.
    val recordUiStateDelegate = rememberUpdatedState(recordUiState)
    // The collector receives the State holder rather than its value. When a save result arrives,
    // it can therefore read the record state current at that moment instead of the one captured
    // when collection began.
    LaunchedEffect(viewModel.saveUiState) {
        viewModel.saveUiState.collect(
            RecordExerciseLandingCollector(onModifiedSpeechRecord, refreshViewModel, onComplete, recordUiStateDelegate, context)
        )
    }

    Surface(Modifier.fillMaxSize(), color = VCTheme.colors.surface) {
        // Only Success shows the form. Error shows a fallback whose refresh reruns loadTypes with
        // the same record, using an empty message when the error has none. Every other state
        // leaves the surface blank.
        when (val state = recordUiState) {
            is UiState.Success -> {
                // Runs once each time the Success branch enters composition. A non-null recordDate
                // then replaces whatever date loadTypes produced, while a null recordDate leaves
                // the loaded date in place.
                LaunchedEffect(Unit) {
                    recordDate?.let { state.data.date = it }
                }
                // The content slot builds a scoped lambda from RecordTitleAndFloatingButtonContent
                // and invokes it with this layout's receiver and the height the layout supplies.
                RecordTitleAndFloatingButtonLayout(
                    title = stringResource(BaseR.string.record_exercise),
                    onNavigationClick = onClose,
                    trailing = { RecordExerciseFavoriteIcon(navigateToFavoriteFeeds) },
                    button = { RecordExerciseConfirmButton(state, viewModel) },
                    content = { height ->
                        RecordTitleAndFloatingButtonContent(state, viewModel, dateTimeViewModel, navigateToRecordFavorite)
                            .invoke(this, height)
                    },
                )
            }
            is UiState.Error -> PghdFallback(
                titleBar = titleBar,
                title = BaseR.string.record_exercise,
                errorMessage = state.message.orEmpty(),
                onRefresh = { viewModel.loadTypes(record) }
            )
            else -> Unit
        }
    }
}
