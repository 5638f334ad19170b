/*
 * Shows alternatives for a recognized food in two forms: a bottom-sheet modal and an inline
 * horizontal chip row. Both read the foods list of a FoodInfoState.RecognizedFood, drop entries
 * that stand for the food itself, and render the rest as tappable chips next to a chip that hands
 * off to manual search. Choices leave through callbacks. The modal also closes itself after any
 * pick, while the inline row leaves closing to the caller. The modal's heading bolds the food name
 * by splitting a formatted string resource on a marker.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.shared_feature.lifelog.data.model.Food

/**
 * Modal variant; FlowRow needs the experimental layout opt-in. Each chip reports its choice first
 * and then calls onDismissRequest, so the selection callback runs while the sheet is still shown.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AlternativeFoodsModal(
    state: FoodInfoState.RecognizedFood,
    onDismissRequest: () -> Unit,
    onSelectFood: (food: Food) -> Unit,
    onSelectSearch: () -> Unit,
) {
    BottomSheetModal(
        onDismissRequest = onDismissRequest,
    ) {
        Text(
            text = alternativeFoodGuideString(
                id = R.string.alternative_food_guide, foodName = state.name
            ),
            modifier = Modifier.fillMaxWidth(),
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
        )

        FlowRow(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A food is kept only if both its foodId and its name differ from the recognized
            // food's, so a match on either one hides it. For example, with state.id 7 and
            // state.name "Rice", an entry with foodId 9 named "Rice" is still dropped.
            state.foods
                .filter { it.foodId != state.id && it.name != state.name }
                .forEach { food ->
                    AlternativeFood(
                        text = food.name,
                        onSelect = {
                            onSelectFood(food)
                            onDismissRequest()
                        },
                    )
                }
            // Always added after the filtered foods, even when the filter leaves none, so the
            // sheet always offers manual search.
            AlternativeFood(
                text = stringResource(R.string.search_direct),
                isDirect = true,
            ) {
                onSelectSearch()
                onDismissRequest()
            }
        }
    }
}

/**
 * Formats the resource with foodName, splits the result on the marker and rebuilds it. Each
 * segment exactly equal to foodName is appended bold, every other segment is appended plain, and
 * the markers themselves disappear. For example, "Is $BRice$B right?" with foodName "Rice" splits
 * into "Is ", "Rice" and " right?", and only the middle part is bold. A segment that merely
 * contains the name among other text stays plain, and text without the marker stays one segment.
 */
@Composable
fun alternativeFoodGuideString(
    @StringRes id: Int,
    foodName: String,
) = buildAnnotatedString {
    stringResource(id, foodName).split(STRING_FORMAT_PLACE_HOLDER).forEach {
        if (it == foodName) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(foodName)
            }
        } else {
            append(it)
        }
    }
}

// 대체 음식 리스트 UI
@Composable
fun AlternativeFoods(
    food: FoodInfoState.RecognizedFood,
    editRecognizedFood: (recognizedFood: FoodInfoState.RecognizedFood, newFood: Food) -> Unit,
    onSelectSearch: () -> Unit,
) {
    // Inline variant. It only calls back and dismisses nothing. Alternative chips pass both the
    // recognized food and the chosen replacement, so the caller can swap one for the other.
    Spacer(Modifier.height(20.dp))
    Text(
        text = stringResource(id = R.string.change_food),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = VCTheme.typo.subhead,
        color = VCTheme.colors.onSurface0,
    )

    LazyRow(
        modifier = Modifier.padding(top = 2.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // 직접 검색 칩
        item {
            // The search chip is the first item of the row, ahead of every alternative.
            Row(
                modifier = Modifier
                    .background(
                        color = VCTheme.colors.surface99,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = com.meldano.common_ui.R.drawable.ic_24_search),
                    contentDescription = stringResource(id = R.string.search_directly),
                    modifier = Modifier.size(20.dp),
                    tint = VCTheme.colors.onSurface0,
                )
                Text(
                    text = stringResource(R.string.search_directly),
                    modifier = Modifier.singleClickable {
                        onSelectSearch()
                    },
                    style = VCTheme.typo.subhead.copy(
                        color = VCTheme.colors.onSurface0,
                    ),
                )
            }
        }

        // Removes an entry only when all three hold: the ids match, the recognized food has a
        // manualFoodId, and the entry's manualFoodId equals it. When food.manualFoodId is null
        // nothing is removed. This differs from the modal's filter, which compares foodId and
        // name.
        val foods = food.foods.filterNot {
            it.id == food.id && food.manualFoodId != null && it.manualFoodId == food.manualFoodId
        }

        // 음식 대체안 칩들
        items(foods) { alternativeFood ->
            Text(
                text = alternativeFood.name,
                modifier = Modifier
                    .background(
                        color = VCTheme.colors.surface99,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(12.dp)
                    .singleClickable {
                        editRecognizedFood(food, alternativeFood)
                    },
                style = VCTheme.typo.subhead.copy(
                    color = VCTheme.colors.onSurface0,
                ),
            )
        }
    }
}

/**
 * Outlined chip used by the modal. Modifier order matters here: the bottom 10dp padding sits
 * outside the click area and the border, so the gap under a chip is not tappable, and the border
 * surrounds the inner 16x12dp padding. isDirect only switches the text colour to primary.
 */
@Composable
private fun AlternativeFood(
    text: String,
    isDirect: Boolean = false,
    onSelect: () -> Unit,
) {
    Text(
        text = text,
        modifier = Modifier
            .wrapContentWidth()
            .padding(bottom = 10.dp)
            .noRippleClickable { onSelect() }
            .border(1.dp, VCTheme.colors.secondaryLine, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = if (isDirect) {
            VCTheme.colors.primary
        } else {
            VCTheme.colors.onSurface0
        },
        style = VCTheme.typo.subhead,
    )
}

/**
 * The dollar sign is escaped, so Kotlin reads the literal two characters $B rather than a string
 * template.
 */
private const val STRING_FORMAT_PLACE_HOLDER = "\$B"
