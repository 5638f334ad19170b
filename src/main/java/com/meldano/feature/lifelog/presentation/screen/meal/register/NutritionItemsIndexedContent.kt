/*
 * Draws the input row for one nutrition item in the meal registration list and connects it to
 * state shared by all rows. Each field reads its text from the shared SnapshotStateMap and hands
 * its edits to an action object built over that same map. The FocusRequester map, LazyListState
 * and coroutine scope are passed into the scroll actions used on focus and on moving ahead. The
 * food name and the intake amount get their own layouts, and every other item gets a numeric field
 * with a length limit chosen per item.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.feature.lifelog.presentation.composable.NumericTextField
import com.meldano.feature.lifelog.presentation.composable.RestrictCharLengthTextField
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import com.meldano.feature.lifelog.presentation.model.NutritionItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope

/**
 * One instance serves every row, and both maps are looked up by the NutritionItem at the index,
 * not by the index itself.
 */
internal class NutritionItemsIndexedContent(
    private val items: List<NutritionItem>,
    private val focusRequesterMap: Map<NutritionItem, FocusRequester>,
    private val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
    private val horizontalPaddingModifier: Modifier,
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val foodNutritionState: FoodNutritionState?,
    private val inTakeUnit: MutableState<IntakeUnit>
) {
    @Composable
    operator fun LazyItemScope.invoke(itemIndex: Int) {
        // itemIndex must lie within items, otherwise this lookup throws.
        val item = items[itemIndex]
        // An item missing from the map gets a fresh FocusRequester on each composition that is not
        // stored in the map, so it is not shared with the scroll actions.
        val focusRequester = focusRequesterMap[item] ?: FocusRequester()
        val modifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged(remember { FocusLostTrimDotAction(nutritionItemStateMap) })
        // A missing entry shows as an empty field.
        val value = nutritionItemStateMap[item] ?: ""
        // Action Initialization
        val scrollToCurrent =
            ScrollToCurrentItemAction(itemIndex, item, coroutineScope, focusRequesterMap, listState)
        val scrollToNext =
            ScrollToNextItemAction(itemIndex, coroutineScope, focusRequesterMap, listState)
        when (item) {
            // The food name is the one text field (up to 20 characters, stored as typed); it is
            // always enabled and takes extra top padding, unlike the other fields.
            NutritionItem.FoodName -> {
                RestrictCharLengthTextField(
                    modifier = horizontalPaddingModifier
                        .then(modifier)
                        .padding(top = 24.dp),
                    text = value,
                    hint = stringResource(item.title),
                    onValueChange = remember(item) { NutritionItemTextAction(nutritionItemStateMap, item) },
                    onFocus = scrollToCurrent,
                    scrollTo = scrollToNext
                )
            }
            // Puts a weighted numeric field and a fixed 120 dp unit picker side by side, with an 8
            // dp gap between them.
            NutritionItem.IntakeAmount -> {
                Row(
                    modifier = horizontalPaddingModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Read here so IntakeUnitLabelMapper can be given a context for building the
                    // picker's display text.
                    val context = LocalContext.current
                    // Edits go to NutritionItemTake8Action and Done goes to ClearFocusAction; the
                    // field is enabled unless FoodNutritionState turns intake fields off, and a
                    // null state counts as enabled.
                    NumericTextField(
                        modifier = modifier.weight(1f),
                        text = value,
                        hint = stringResource(item.title),
                        enabled = foodNutritionState?.enableIntakeFields ?: true,
                        imeAction = ImeAction.Next,
                        onValueChange = remember(item) { NutritionItemTake8Action(nutritionItemStateMap, item) },
                        onFocus = scrollToCurrent,
                        onDone = ClearFocusAction(focusManager),
                        scrollTo = scrollToNext
                    )

                    Spacer(Modifier.width(8.dp))

                    // Offers every IntakeUnit entry, shows the unit held in inTakeUnit, and
                    // follows the same enabled rule as the amount field; the remembered selection
                    // action is given that same MutableState.
                    UnitPickerBox(
                        title = stringResource(id = R.string.register_nutrition_unit),
                        value = inTakeUnit.value,
                        itemList = IntakeUnit.entries.toImmutableList(),
                        modifier = Modifier.width(120.dp),
                        enabled = foodNutritionState?.enableIntakeFields ?: true,
                        displayText = IntakeUnitLabelMapper(context),
                        onItemSelected = remember { IntakeUnitSelectionAction(inTakeUnit) }
                    )
                }
            }
            else -> {
                // Input length limit passed to the value change action
                val limitLength = when (item) {
                    // Sugars gets a limit of 4 and every other item reaching this branch gets 8;
                    // remember is keyed on the limit, so a changed limit builds a new action.
                    NutritionItem.Sugars -> 4
                    else -> 8
                }
                // The IME key is Done only when this item is the last declared NutritionItem
                // entry, and Next for all others; its Done callback is ClearFocusSecondAction
                // rather than the one used by the intake amount.
                NumericTextField(
                    modifier = horizontalPaddingModifier
                        .then(modifier),
                    text = value,
                    hint = stringResource(item.title),
                    imeAction = if (item == NutritionItem.entries.last()) ImeAction.Done else ImeAction.Next,
                    onValueChange = remember(item, limitLength) { NutritionItemTruncateAction(nutritionItemStateMap, item, limitLength) },
                    onFocus = scrollToCurrent,
                    onDone = ClearFocusSecondAction(focusManager),
                    scrollTo = scrollToNext
                )
            }
        }
        // Spacer after every nutrition item
        Spacer(Modifier.height(24.dp))
    }
}
