/*
 * Builds a food search screen where the user types a query and either browses tabbed idle lists or
 * picks from search results, then hands the chosen foods back through onAddFoods. SearchFoodScreen
 * reads query, results, idle lists and the selection from SearchFoodViewModel, and barcode lookup
 * progress and outcome from ScanFoodBarcodeViewModel. It renders rows with SearchedFoodItem, chips
 * with SelectedFoodItem, and registration prompts with FoodRegistrationGuide and
 * RegisterManualRow. Foods leave the screen by a tap in single-select mode, a successful barcode
 * lookup, or each Success emitted on the view model's newlySearchedFoodsEvent. A blank query
 * always switches the content area to the idle tabs, and any other query switches it to search
 * results.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.content.Context
import android.view.MotionEvent
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedTabPager
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.presentation.composable.FoodInfo
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.FoodSearchIdleState
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.ModifiedManualFood
import com.meldano.feature.lifelog.presentation.model.SearchFoodTab
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.analytics.TrackPageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Centers a 96dp illustration over a centered message, and is shared by the empty idle tabs and
 * the registration guide. The image passes a null content description, so accessibility services
 * announce only the text.
 */
@Composable
private fun EmptyMessageWithIcon(@StringRes resId: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(id = R.drawable.img_96_choonsik_grey_1),
            null,
            modifier = Modifier.size(96.dp),
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = stringResource(resId),
            style = VCTheme.typo.subhead.copy(color = VCTheme.colors.onSurface0),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Appears in two roles: alone and full screen when a search returns no foods (isListNotEmpty =
 * false), and as the trailing item under a non-empty result list (the default true). The flag
 * controls both the framing dividers and the analytics type sent on click.
 */
@Composable
fun FoodRegistrationGuide(
    modifier: Modifier = Modifier,
    navigateFoodRegistration: () -> Unit,
    isListNotEmpty: Boolean = true,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The dividers are drawn only under a list, where they separate the guide from the last
        // result row; the standalone no-result view has none.
        if (isListNotEmpty) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = VCTheme.colors.secondaryLine.copy(alpha = 0.08f),
            )
        }
        EmptyMessageWithIcon(
            R.string.food_registration_guide,
            modifier = Modifier.padding(top = 20.dp, bottom = 12.dp),
        )
        // The event is recorded before navigating, with type "list" when the guide sits under
        // results and "noresult" when it stands alone.
        RegisterManualButton(
            resId = R.string.self_register, onClick = {
                AnalyticsEventType.record_food_search_directinput.trackWithReceiver(
                    mapOf(
                        "type" to if (isListNotEmpty) {
                            "list"
                        } else {
                            "noresult"
                        }
                    )
                )
                navigateFoodRegistration()
            })
        Spacer(modifier = Modifier.size(20.dp))
        // This bottom divider mirrors the top one, so the guide is framed on both sides inside a
        // list.
        if (isListNotEmpty) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = VCTheme.colors.secondaryLine.copy(alpha = 0.08f),
            )
        }
    }
}

/**
 * Draws a text label as an outlined, rounded button in the primary color. The border comes before
 * the padding in the modifier chain, so the outline encloses the padded text.
 */
@Composable
private fun RegisterManualButton(@StringRes resId: Int, onClick: () -> Unit = {}) {
    val defaultColor = VCTheme.colors.primary
    Text(
        text = stringResource(resId),
        modifier = Modifier
            .border(
                width = 1.dp,
                color = defaultColor,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .singleClickable(onClick = onClick),
        color = defaultColor,
        style = VCTheme.typo.subhead,
    )
}

/**
 * The caption takes all remaining width through weight(1f), and the button keeps its natural size
 * at the end of the row. Clicks record the type "button", which separates this entry point from
 * the two FoodRegistrationGuide variants.
 */
@Composable
internal fun RegisterManualRow(
    navigateFoodRegistration: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(id = R.string.food_search_register_guide),
            Modifier.weight(1f),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.caption1,
        )
        Spacer(Modifier.width(10.dp))
        RegisterManualButton(
            resId = R.string.food_search_add_manual_food, onClick = {
                AnalyticsEventType.record_food_search_directinput.trackWithReceiver(mapOf("type" to "button"))
                navigateFoodRegistration()
            },
        )
    }
}

/**
 * Stateless field: the caller owns the query, and every edit, including clearing, goes back
 * through onValueChange. The outer padding insets the rounded background from the row edges, and
 * the inner padding insets the text inside that background.
 */
@Composable
private fun SearchBar(
    modifier: Modifier,
    focusRequester: FocusRequester,
    query: String,
    onValueChange: (String) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxHeight()
            .padding(start = 12.dp, top = 6.dp, bottom = 6.dp)
            .background(
                color = VCTheme.colors.surface90,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(start = 12.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                value = query,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = VCTheme.typo.body.copy(color = VCTheme.colors.onSurface0),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search,
                ),
                cursorBrush = SolidColor(VCTheme.colors.primary),
            )
            // The placeholder is stacked over the field in the same TopStart box, and only while
            // the query is empty, so it disappears on the first typed character.
            if (query.isEmpty()) {
                Text(
                    text = stringResource(R.string.food_search_guide),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
            }
        }
        // The clear icon fades in only for a non-empty query. Tapping it sends an empty string
        // through onValueChange, which follows the same path as typing.
        AnimatedVisibility(
            visible = query.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_24_delete),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .noRippleClickable(onClick = { onValueChange("") }),
                tint = VCTheme.colors.onBackground40,
            )
        }
    }
}

/**
 * Maps each pager page to a SearchFoodTab entry. It then renders that tab's UiState from
 * idleState: a spinner, a list or empty message, or an error fallback. tabStates is built from
 * tabList in the same order, so page i always corresponds to tabList[i]. Both lists are remembered
 * once and keep that order across recompositions. triggered is forwarded unchanged as the pager's
 * triggeredPage.
 */
@Composable
private fun SearchFoodIdleContent(
    triggered: Int? = null,
    screenHeight: Dp,
    idleState: FoodSearchIdleState,
    selectableSingle: Boolean,
    onToggleSelected: (FoodInfoState.SearchedFood) -> Unit,
    onAddFoods: (List<FoodInfoState.SearchedFood>) -> Unit,
    onClickFoodQuantityInfo: (FoodInfoState.SearchedFood) -> Unit,
    navigateFoodRegistration: () -> Unit,
    loadFavorite: () -> Unit,
    loadRecent: () -> Unit,
    loadManual: () -> Unit,
) {
    val tabList = remember { SearchFoodTab.entries }
    val tabStates = remember { tabList.map { TabState(it.tabTitle) } }
    AnimatedTabPager(
        tabStateList = tabStates,
        screenHeight = screenHeight,
        triggeredPage = triggered,
    ) { page ->
        val tab = tabList[page]
        // Each tab is paired with its own state and its own reload function. The reload is used
        // only by the refresh button of the error fallback.
        val (uiState, loadFood) = when (tab) {
            SearchFoodTab.FAVORITE -> idleState.favorites to loadFavorite
            SearchFoodTab.RECENT -> idleState.recents to loadRecent
            SearchFoodTab.MANUAL -> idleState.manuals to loadManual
        }
        when (uiState) {
            is UiState.Loading -> ProgressIndicator()
            is UiState.Success -> {
                val foods = uiState.data
                // Null data is treated the same as an empty list, so both show the tab's empty
                // message.
                if (foods.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // The manual tab keeps its register row above the empty message, so the
                        // user can still add a food when the tab has none. The message then fills
                        // the remaining height through weight(1f).
                        if (tab == SearchFoodTab.MANUAL) {
                            RegisterManualRow(navigateFoodRegistration)
                        }
                        EmptyMessageWithIcon(
                            tab.emptyMessage,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                        )
                    }
                } else {
                    LazyColumn {
                        // In the list case the register row is the first lazy item, so it scrolls
                        // away with the foods rather than staying pinned.
                        if (tab == SearchFoodTab.MANUAL) {
                            item { RegisterManualRow(navigateFoodRegistration) }
                        }
                        // The query is null because these rows do not come from a search. The
                        // screen passes navigateToFoodNutrientDetail as onClickFoodQuantityInfo.
                        items(foods) { food ->
                            SearchedFoodItem(
                                state = food,
                                query = null,
                                onToggleSelected = { onToggleSelected(food) },
                                selectableSingle = selectableSingle,
                                onAddFoods = onAddFoods,
                                onClickFoodQuantityInfo = { onClickFoodQuantityInfo(food) },
                            )
                        }
                    }
                }
            }

            is UiState.Error -> VCFallback(
                modifier = Modifier.fillMaxSize(),
                message = uiState.message,
                buttons = listOf(
                    VCButtonArgs(
                        text = stringResource(id = R.string.refresh),
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                    ) { loadFood() },
                ),
            )

            else -> {
            }
        }
    }
}

/**
 * Wires the screen to both view models. Keyed effects react to the navigation arguments (barcode,
 * modifiedManualFood, modifiedFavoriteFood), and the flows are collected with the lifecycle. The
 * layout stacks a top bar, a chip row of selected foods, and a content box. That box switches
 * between idle tabs and search results, with a bottom button overlaid while any food is selected.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchFoodScreen(
    selectableSingle: Boolean,
    barcode: String?,
    modifiedFavoriteFood: ModifiedFavoriteFood?,
    modifiedManualFood: ModifiedManualFood?,
    onClose: () -> Unit,
    onAddFoods: (List<FoodInfoState.SearchedFood>) -> Unit,
    navigateFoodRegistration: () -> Unit,
    navigateToFoodNutrientDetail: (FoodInfoState.SearchedFood) -> Unit,
    viewModel: SearchFoodViewModel = hiltViewModel(),
    scanFoodBarcodeViewModel: ScanFoodBarcodeViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Saved across recreation, so the search field is auto-focused only on the first entry to this
    // screen and not again when the screen is restored.
    var isInitialEntrance by rememberSaveable { mutableStateOf(true) }

    // Stays null until a manual food change arrives. After that it holds the MANUAL tab's ordinal,
    // which is passed to the idle pager.
    var triggeredIdlePage by remember { mutableStateOf<Int?>(null) }
    // Re-runs whenever modifiedManualFood changes, and a null value does nothing. The query is
    // reset first so the blank-query branch renders the idle tabs. The Manual tab is then
    // requested, and the idle lists are reloaded.
    LaunchedEffect(modifiedManualFood) {
        if (modifiedManualFood != null) {
            viewModel.resetQuery()
            triggeredIdlePage = SearchFoodTab.MANUAL.ordinal
            viewModel.updateIdleFoodList()
        }
    }

    // Unlike the manual case, this keeps the current query and tab. It passes the change to
    // updateSearchedFavorite and then reloads the idle lists.
    LaunchedEffect(modifiedFavoriteFood) {
        if (modifiedFavoriteFood != null) {
            viewModel.updateSearchedFavorite(modifiedFavoriteFood)
            viewModel.updateIdleFoodList()
        }
    }

    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow instance. collectLatest cancels a handler that is still running when a newer value
    // arrives, and only Success values are forwarded.
    LaunchedEffect(viewModel.newlySearchedFoodsEvent) {
        viewModel.newlySearchedFoodsEvent.collectLatest { foods ->
            if (foods is UiState.Success) onAddFoods(foods.data)
        }
    }

    // Starts one lookup for each distinct non-null barcode. Recomposing with the same barcode does
    // not search again.
    LaunchedEffect(barcode) {
        if (barcode != null) {
            scanFoodBarcodeViewModel.search(barcode)
        }
    }
    // Both states are collected only while the lifecycle is at least STARTED, and they drive the
    // progress dialog and the outcome handling below.
    val showProgress by scanFoodBarcodeViewModel.showProgress.collectAsStateWithLifecycle()
    val foodState by scanFoodBarcodeViewModel.foodState.collectAsStateWithLifecycle()

    // While a barcode lookup is in progress, the dialog is composed over the whole screen.
    if (showProgress) {
        ProgressDialog()
    }

    // Success forwards the scanned food once per distinct value. Error shows a dialog, and both of
    // its buttons call resetState. Any other state adds nothing.
    when (foodState) {
        is UiState.Success -> {
            val scannedFood = (foodState as UiState.Success).data
            // The LaunchedEffect key prevents onAddFoods from firing again on each recomposition
            // while the state stays Success with the same food.
            LaunchedEffect(scannedFood) { onAddFoods(listOf(scannedFood)) }
        }

        is UiState.Error -> {
            // 바코드 인식 결과가 없을 때의 경고
            VCAlertDialog(
                text = stringResource(id = R.string.no_scanned_barcode_food),
                confirmButtonText = stringResource(R.string.confirm),
                onDismissRequest = scanFoodBarcodeViewModel::resetState,
                onConfirmButtonClick = scanFoodBarcodeViewModel::resetState,
            )
        }

        else -> {}
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows a toast when the selection limit is reached
        fun onToggleSelected(food: FoodInfoState.SearchedFood) {
            // Only a false return from toggleSelected shows the toast; a true return has no
            // visible effect here.
            if (!viewModel.toggleSelected(food)) {
                SingleToast.show(
                    context,
                    R.string.exceed_max_selectable_food_count_message,
                )
            }
        }

        // The same collected query feeds the SearchBar and the blank or non-blank choice for the
        // content area below.
        val query by viewModel.query.collectAsStateWithLifecycle()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The close event is recorded before onClose runs.
            Icon(
                painter = painterResource(id = R.drawable.ic_24_close),
                contentDescription = null,
                modifier = Modifier.noRippleClickable(
                    onClick = {
                        AnalyticsEventType.record_food_search_close.trackWithReceiver()
                        onClose()
                    },
                ),
                tint = VCTheme.colors.onSurface0,
            )
            // Remembered so that the same requester stays attached to the text field across
            // recompositions.
            val requester = remember { FocusRequester() }
            // Runs once each time this enters composition. The 200 ms delay gives the field time
            // to be attached before focus is requested. The saved flag limits auto-focus to the
            // first entry and is cleared right after.
            LaunchedEffect(Unit) {
                delay(200)
                if (isInitialEntrance) {
                    requester.requestFocus()
                    isInitialEntrance = false
                }
            }
            // Every keystroke and every clear goes straight to changeQuery. The field shows
            // whatever the view model's query flow emits back.
            SearchBar(
                modifier = Modifier.weight(1f),
                focusRequester = requester,
                query = query,
                onValueChange = viewModel::changeQuery,
            )
        }

        // foodIdleList is kept as a State and read through .value where it is passed down, so the
        // read happens inside the content box.
        val searchState by viewModel.searchResultsState.collectAsStateWithLifecycle()
        val foodIdleList = viewModel.foodIdleList.collectAsStateWithLifecycle()
        // selectedFoods is read directly rather than collected. It backs the chip row, the
        // visibility of the bottom button and the count on it.
        val selectedFoods = viewModel.selectedFoods
        val focusManager = LocalFocusManager.current
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.surface)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The leading and trailing spacers are list items, so the 16dp edge inset scrolls with
            // the chips and adds to the 8dp spacing between items.
            item { Spacer(modifier = Modifier.width(16.dp)) }
            // Removing a chip calls toggleSelected directly and ignores its result, so this path
            // never shows the toast.
            items(selectedFoods) { selectedFood ->
                SelectedFoodItem(selectedFood, onRemove = { foodToRemove ->
                    viewModel.toggleSelected(foodToRemove)
                })
            }
            item { Spacer(modifier = Modifier.width(16.dp)) }
        }

        // BoxWithConstraints supplies maxHeight, which is passed to the idle pager as its
        // screenHeight.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter {
                    // Any touch-down in the content area takes focus off the search field. The
                    // filter returns false, so the event is not consumed and lists and buttons
                    // underneath still receive it.
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        focusManager.clearFocus()
                    }
                    false
                },
        ) {
            // isBlank also treats whitespace-only input as idle. For example, "   " shows the
            // tabs, not search results.
            if (query.isBlank()) {
                // The barcode page view is tracked while the lookup error is showing and the idle
                // tabs are visible.
                if (foodState is UiState.Error) {
                    TrackPageView(AnalyticsEventType.record_food_barcode)
                }
                // The arguments are positional and follow SearchFoodIdleContent's parameter order.
                // navigateToFoodNutrientDetail fills onClickFoodQuantityInfo, and the three view
                // model getters become the per-tab reload functions.
                SearchFoodIdleContent(
                    triggeredIdlePage,
                    maxHeight,
                    foodIdleList.value,
                    selectableSingle,
                    { onToggleSelected(it) },
                    onAddFoods,
                    navigateToFoodNutrientDetail,
                    navigateFoodRegistration,
                    viewModel::getFavoriteFoods,
                    viewModel::getRecentFoods,
                    viewModel::getManualFoods,
                )
            } else {
                // For a non-blank query, any state other than Success or Error leaves the content
                // area empty.
                if (searchState is UiState.Success) {
                    val result = (searchState as UiState.Success).data
                    val foods = result.foods
                    // Each row gets the query stored with the result rather than the live text
                    // field value. The two can differ while a newer search is still running.
                    val searchQuery = result.query
                    // No results switches to the standalone guide with isListNotEmpty = false.
                    // That gives no dividers and the analytics type "noresult".
                    if (foods.isEmpty()) {
                        FoodRegistrationGuide(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(VCTheme.colors.surface),
                            navigateFoodRegistration = navigateFoodRegistration,
                            isListNotEmpty = false,
                        )
                    } else {
                        LazyColumn {
                            items(foods) { food ->
                                SearchedFoodItem(
                                    state = food,
                                    query = searchQuery,
                                    onToggleSelected = { onToggleSelected(food) },
                                    selectableSingle = selectableSingle,
                                    onAddFoods = onAddFoods,
                                    onClickFoodQuantityInfo = { navigateToFoodNutrientDetail(food) },
                                )
                            }
                            // The guide is appended after the last result with its default flag,
                            // so it is framed by dividers and reports the type "list".
                            item {
                                FoodRegistrationGuide(navigateFoodRegistration = navigateFoodRegistration)
                            }
                        }
                    }
                } else if (searchState is UiState.Error) {
                    // The key shows the toast once per distinct error state, not on every
                    // recomposition, and no list is drawn in this case.
                    val message = (searchState as UiState.Error).message
                    LaunchedEffect(searchState) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // The fully qualified call selects the AnimatedVisibility overload that is not tied to
            // the enclosing ColumnScope. The button is aligned to the bottom of the box and
            // overlays the content. Its slide offsets equal its own full height, so it enters from
            // fully below and exits fully below.
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
                visible = selectedFoods.size > 0,
            ) {
                // toList() passes a copy of the current selection. The button label is the
                // selection count, for example "3" with three chips showing.
                Button(
                    onClick = { viewModel.getRecommendations(viewModel.selectedFoods.toList()) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    Text(text = selectedFoods.size.toString())
                }
            }
        }
    }
}

/**
 * Behaves in one of two modes. With selectableSingle, a tap on the row immediately adds just this
 * food, and the check icon and quantity-info click are disabled. Otherwise the row tap does
 * nothing, the check icon toggles selection, and quantity info becomes clickable.
 */
@Composable
internal fun SearchedFoodItem(
    state: FoodInfoState.SearchedFood,
    query: String? = null,
    onToggleSelected: () -> Unit,
    selectableSingle: Boolean,
    onAddFoods: (List<FoodInfoState.SearchedFood>) -> Unit,
    onClickFoodQuantityInfo: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onClick = {
                    if (selectableSingle) {
                        // The count is always "1" because this path adds exactly one food.
                        AnalyticsEventType.record_food_search_select_one.trackWithReceiver(
                            mapOf(
                                "count" to "1",
                            )
                        )
                        onAddFoods(listOf(state))
                    }
                })
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FoodInfo(
                    food = state,
                    query = query,
                    showOrderTag = false,
                    onClickFoodQuantityInfo = onClickFoodQuantityInfo,
                    clickableFoodQuantityInfo = !selectableSingle,
                )
            }
            // Only in multi-select mode does the row show a check icon, and that icon is the only
            // way to toggle this food.
            if (!selectableSingle) {
                Icon(
                    painter =
                    painterResource(
                        id = if (state.isSelected) {
                            // The icon and its tint both follow state.isSelected, so the row
                            // reflects whatever selection state the caller passes in.
                            R.drawable.ic_24_check_on
                        } else {
                            R.drawable.ic_24_check_off
                        },
                    ),
                    contentDescription = "select button",
                    modifier = Modifier
                        .singleClickable(onClick = onToggleSelected)
                        .align(Alignment.CenterVertically),
                    tint =
                    if (state.isSelected) {
                        VCTheme.colors.primaryContainer
                    } else {
                        VCTheme.colors.onBackground40
                    },
                )
            }
        }
    }
}

/**
 * Shows one selected food as an outlined chip holding its name and a small close icon. A tap on
 * the icon records the cancel event and then passes this same food to onRemove.
 */
@Composable
internal fun SelectedFoodItem(state: FoodInfoState.SearchedFood, onRemove: (FoodInfoState.SearchedFood) -> Unit) {
    Row(
        modifier =
            Modifier
                .border(1.dp, VCTheme.colors.primary, shape = RoundedCornerShape(12.dp))
                .padding(top = 8.dp, start = 12.dp, end = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = state.name,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.footnote,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_16_close),
            contentDescription = null,
            modifier = Modifier.noRippleClickable(
                onClick = {
                    AnalyticsEventType.record_food_search_select_cancel.trackWithReceiver()
                    onRemove(state)
                },
            ),
            tint = VCTheme.colors.primary,
        )
    }
}
