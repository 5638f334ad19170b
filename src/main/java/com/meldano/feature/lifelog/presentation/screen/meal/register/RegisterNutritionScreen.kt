/*
 * Lets the user enter or edit a food's nutrition values by hand and submit them for registration.
 * RegisterNutritionRoute connects the screen to a Hilt view model. The screen builds a
 * FoodNutritionState when its button is pressed, and the route passes it to registerNutrition
 * together with the initial food id. The route also collects registerResult with a collector that
 * holds the success callback, the context and onClose. RegisterNutritionScreen owns the editable
 * state: one text per NutritionItem, the intake unit and the food-shot request toggle. It hands
 * these states to registerNutritionLazyListContent for editing and reads them back on submit. A
 * null initial state means a new registration.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.SelectAllTermsAgreement
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import com.meldano.feature.lifelog.presentation.model.NutritionItem
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import kotlinx.coroutines.launch

/**
 * Entry point that supplies the view model's collector and register call to the stateless screen
 * below.
 */
@Composable
fun RegisterNutritionRoute(
    initialState: FoodNutritionState?,
    onClose: () -> Unit,
    onManualFoodRegistered: (ManualFood) -> Unit,
    viewModel: RegisterNutritionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Keyed on the registerResult object, so collection starts once, restarts only if the view
    // model exposes a different flow, and is cancelled when the route leaves composition.
    LaunchedEffect(viewModel.registerResult) {
        viewModel.registerResult.collect(RegisterNutritionResultCollector(onManualFoodRegistered, context, onClose))
    }

    // Passing initialState?.foodId makes an edit target the existing food, while a new
    // registration passes null.
    RegisterNutritionScreen(
        onClose = onClose, foodNutritionState = initialState
    ) { newState ->
        viewModel.registerNutrition(newState, initialState?.foodId)
    }
}

/**
 * Every parameter has a default so the previews can render it without a view model; a null
 * foodNutritionState switches the button label from modify to register.
 */
@Composable
private fun RegisterNutritionScreen(
    onClose: () -> Unit = {},
    foodNutritionState: FoodNutritionState? = null,
    registerFoodNutrition: (FoodNutritionState) -> Unit = {},
) {
    /*
    -----------------------------------------------------------------------------------------------
    필드 데이터
     */
    // 영양 항목별 입력값
    val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String> = remember {
        // Remembered without a key, so the initial state fills the fields only once; a later
        // change to foodNutritionState does not reset what the user typed. With a null state every
        // item starts as an empty string.
        foodNutritionState.toSnapshotStateMap()
    }

    // 버튼 활성화 상태
    val isButtonEnabled by remember {
        // Reading the map inside derivedStateOf makes the button re-enable or disable as the
        // food-name entry changes; a name of only spaces, such as "  ", keeps the button disabled.
        derivedStateOf {
            !nutritionItemStateMap[NutritionItem.FoodName].isNullOrBlank()
        }
    }

    // 1회 섭취량 단위 상태
    val inTakeUnitState = remember {
        // A new registration defaults to grams.
        mutableStateOf(foodNutritionState?.intakeUnit ?: IntakeUnit.Gram)
    }
    // The state object itself goes to the list content, which can write it, while this delegate
    // reads the current unit at click time.
    val inTakeUnit: IntakeUnit by inTakeUnitState

    // 푸드숏 수기 입력 동의 여부 상태
    val isRequestOnState = remember { mutableStateOf(false) }
    // Always starts unchecked, even when editing, because it is not taken from the initial state.
    val isRequestOn by isRequestOnState

    /*
    -----------------------------------------------------------------------------------------------
    레이아웃
     */
    FloatingTransparentGradientBackgroundLayout(floatingContent = {
        VCButton(
            text =
                if (foodNutritionState == null) stringResource(R.string.register_nutrition_success_register)
                else stringResource(R.string.register_nutrition_success_modify),
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.Large,
            style = ButtonStyle.Filled,
            enabled = isButtonEnabled,
            onClick = {
                // The current fields, unit and request toggle make the state; a new registration
                // has no food id, serving type or serving quantity.
                registerFoodNutrition(
                    FoodNutritionState.getFoodNutritionState(
                        foodNutritionState?.foodId,
                        inTakeUnit,
                        isRequestOn,
                        foodNutritionState?.servingType,
                        foodNutritionState?.servingTypeQuantity,
                        nutritionItemStateMap,
                    )
                )
            }
        )
    }) { verticalContentsPadding ->
        /*
        -----------------------------------------------------------------------------------------------
        스크롤 되는 컨텐츠
         */
        val listState: LazyListState = rememberLazyListState()
        // Shared with the content builder together with listState, so both act on the same list.
        val scope = rememberCoroutineScope()
        val focusManager: FocusManager = LocalFocusManager.current
        // Remembered so the same Modifier instance is reused across recompositions.
        val listPadding: Modifier = remember {
            Modifier.padding(horizontal = 16.dp)
        }
        val focusRequesterMap = remember {
            // One FocusRequester per NutritionItem, created once so each field keeps the same
            // requester across recompositions.
            NutritionItem.entries.associateWith { FocusRequester() }
        }
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = listState,
            navigationButton = NavigationButton.Close,
            onNavigationClick = onClose,
            title = stringResource(R.string.register_nutrition_title)
        ) {
            // The mutable unit and request states are passed whole so the content can change them,
            // and gradientHeight is the floating layout's padding given as its raw dp number.
            registerNutritionLazyListContent(
                foodNutritionState = foodNutritionState,
                focusRequesterMap = focusRequesterMap,
                nutritionItemStateMap = nutritionItemStateMap,
                horizontalPaddingModifier = listPadding,
                focusManager = focusManager,
                coroutineScope = scope,
                listState = listState,
                inTakeUnit = inTakeUnitState,
                isRequestOn = isRequestOnState,
                gradientHeight = verticalContentsPadding.value,
            )
        }
    }
}

/**
 * Stateless; the caller holds the checked value and updates it through onCheckedChange.
 */
@Composable
internal fun FoodShotRegisterRequestCheckBox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedBox(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.register_nutrition_request_foodshot_desc),
                modifier = Modifier.padding(bottom = 12.dp),
                style = VCTheme.typo.subhead,
                color = VCTheme.colors.onSurface40
            )
            // Adds to the text's 12dp bottom padding, giving a 20dp gap above the agreement row.
            Spacer(modifier = Modifier.height(8.dp))
            SelectAllTermsAgreement(
                title = stringResource(R.string.register_nutrition_request_foodshot),
                checked = isChecked,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

@Preview
@Composable
private fun RegisterNutritionScreenPreview() {
    VirtualCareTheme {
        // All defaults, so it shows the empty new-registration form with the register label.
        RegisterNutritionScreen()
    }
}

@Preview
@Composable
private fun RegisterNutritionScreenPreview2() {
    VirtualCareTheme {
        // A prefilled state, so the fields start with these values and the button shows the modify
        // label.
        RegisterNutritionScreen(
            foodNutritionState = FoodNutritionState(
                foodName = "사과",
                intakeUnit = IntakeUnit.Gram,
                kiloCalories = 52.45f,
                carbohydrate = 12.5f,
                protein = 27.2f,
                fat = 8.0f,
                saturatedFat = 23.9f,
                sodium = 10.2f,
            )
        )
    }
}

/**
 * Works on a nullable receiver so the new-registration case needs no separate branch.
 */
private fun FoodNutritionState?.toSnapshotStateMap(): SnapshotStateMap<NutritionItem, String> {
    // Yields one entry for every NutritionItem in enum order, and any item with no value becomes
    // an empty string; toMutableStateMap makes each edit trigger recomposition.
    return NutritionItem.entries.map { item ->
        item to this?.getValueByNutritionItem(item).orEmpty()
    }.toMutableStateMap()
}
