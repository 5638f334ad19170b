package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.meldano.common_ui.composable.scrollpicker.HorizontalScrollPicker
import com.meldano.common_ui.composable.scrollpicker.HorizontalScrollPickerColors
import com.meldano.common_ui.composable.scrollpicker.rememberHorizontalScrollPickerState
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.decimalIntervalPoints
import com.meldano.feature.lifelog.presentation.model.formatDecimalQuantity

/**
 * Quantity tool of a recorded food: picks how many servings (type quantity) were eaten. The unit
 * quantity and kcal follow in proportion to the food's one-serving values.
 */
@Composable
fun FoodQuantityModification(foodInfo: FoodInfoState) {
    val picked = remember(foodInfo) {
        mutableStateOf(foodInfo.adjustedTypeQuantity ?: foodInfo.typeQuantity ?: "1")
    }
    LaunchedEffect(picked.value) { foodInfo.applyTypeQuantity(picked.value) }
    Column {
        HorizontalScrollPicker(
            state = rememberHorizontalScrollPickerState(
                horizontalScrollPickerColors = HorizontalScrollPickerColors.default,
                list = decimalIntervalPoints,
                pickedValue = picked,
                label = foodInfo.type.orEmpty(),
                initialIndex = decimalIntervalPoints.indexOf(picked.value).coerceAtLeast(0),
            ),
            onScrollFinished = {},
        )
    }
}

/**
 * Sets the eaten servings and scales unit quantity and kcal by servings / one-serving quantity,
 * e.g. 1.5 servings of a 1-serving 200 g, 300 kcal food give 300 g and 450 kcal.
 */
internal fun FoodInfoState.applyTypeQuantity(quantity: String) {
    val servings = quantity.toFloatOrNull() ?: return
    val ratio = servings / (typeQuantity?.toFloatOrNull()?.takeIf { it > 0f } ?: 1f)
    adjustedTypeQuantity = servings.formatDecimalQuantity()
    unitQuantity?.toFloatOrNull()?.let { adjustedUnitQuantity = (it * ratio).formatDecimalQuantity() }
    kcal?.let { adjustedKcal = it * ratio }
}
