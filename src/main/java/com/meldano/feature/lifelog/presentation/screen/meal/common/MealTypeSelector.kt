/*
 * Shows a sideways-scrolling row of meal-group choices, one for each entry returned by
 * MealGroupType.validMealGroups(), and tracks which one is selected. The selector keeps the
 * selection in local state, seeded from initialMealGroupType. It passes each entry's title and
 * icon resources to an item composable. On a tap it updates that state and then calls the caller's
 * onClick. Selected items are drawn in an OutlinedBox and the others in a plain Box, and both use
 * the same icon-and-text layout.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.shared_feature.lifelog.data.model.MealGroupType

@Composable
fun MealGroupTypeSelector(
    initialMealGroupType: MealGroupType,
    modifier: Modifier = Modifier,
    onClick: (MealGroupType) -> Unit
) {
    // Keying remember on initialMealGroupType resets the selection whenever the caller passes a
    // different initial value. Otherwise a tapped choice survives recomposition even if the parent
    // never feeds it back.
    var selectedMealGroupType by remember(initialMealGroupType) { mutableStateOf(initialMealGroupType) }

    Row(
        modifier = modifier
            .wrapContentWidth()
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Selection is matched by equality, so an initial value that validMealGroups() does not
        // return leaves every item unselected.
        MealGroupType.validMealGroups().forEach { mealGroup ->
            val isSelected = selectedMealGroupType == mealGroup
            // The local state is set before the callback runs, so the highlight moves even when
            // the caller ignores the event.
            MealGroupTypeSelectorItem(
                titleRes = mealGroup.titleRes,
                iconRes = mealGroup.iconRes,
                isSelected = isSelected,
                onClick = {
                    selectedMealGroupType = mealGroup
                    onClick(mealGroup)
                }
            )
        }
    }
}

@Composable
fun MealGroupTypeSelectorItem(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Both branches pass 16dp horizontal and 14dp vertical padding; the branch only decides
    // whether the outline is drawn.
    if (isSelected) {
        OutlinedBox(
            modifier = Modifier
                .wrapContentWidth()
                .noRippleClickable { onClick() },
            verticalPadding = 14.dp,
            horizontalPadding = 16.dp
        ) {
            MealGroupTypeItem(titleRes, iconRes)
        }
    } else {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .noRippleClickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
            MealGroupTypeItem(titleRes, iconRes)
        }
    }
}

@Composable
fun MealGroupTypeItem(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the title text.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(titleRes),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body
        )
    }
}

@Preview
@Composable
fun PreviewMealGroupTypeSelector() {
    // Because the selection lives in local state, taps in an interactive preview still move the
    // highlight despite the no-op callback.
    MealGroupTypeSelector(initialMealGroupType = MealGroupType.BREAKFAST, onClick = { /* no-op */ })
}
