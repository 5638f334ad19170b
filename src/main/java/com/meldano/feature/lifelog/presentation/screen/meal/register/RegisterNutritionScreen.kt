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
import com.meldano.feature.lifelog.presentation.model.FoodIntakeType
import com.meldano.feature.lifelog.presentation.model.FoodNutrition
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import com.meldano.feature.lifelog.presentation.model.NutritionItem
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import kotlinx.coroutines.launch

@Composable
fun RegisterNutritionRoute(
    initialState: FoodNutritionState?,
    onClose: () -> Unit,
    onManualFoodRegistered: (ManualFood) -> Unit,
    viewModel: RegisterNutritionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The flow is collected for as long as this composable stays in composition. Collection
    // restarts only if the registerResult instance changes.
    LaunchedEffect(viewModel.registerResult) {
        viewModel.registerResult.collect { result ->
            result.onSuccess { manualFood ->
                onManualFoodRegistered(manualFood)
                // The result is forwarded before the screen closes.
                onClose()
            }.onFailure { error ->
                Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    RegisterNutritionScreen(
        onClose = onClose, foodNutritionState = initialState
    ) { newState ->
        viewModel.registerNutrition(newState, initialState?.foodId)
    }
}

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
        // The initial state is read once with no remember key, so a later change to
        // foodNutritionState does not reset the fields.
        foodNutritionState.toSnapshotStateMap()
    }

    // 버튼 활성화 상태
    val isButtonEnabled by remember {
        derivedStateOf {
            // The button is enabled only while the food name is non-blank. It is recomputed
            // whenever the map changes.
            !nutritionItemStateMap[NutritionItem.FoodName].isNullOrBlank()
        }
    }

    // 1회 섭취량 단위 상태
    var inTakeUnit: IntakeUnit by remember {
        // The unit defaults to grams when there is no initial state.
        mutableStateOf(foodNutritionState?.intakeUnit ?: IntakeUnit.Gram)
    }

    // 푸드숏 수기 입력 동의 여부 상태
    var isRequestOn by remember { mutableStateOf(false) }

    /*
    -----------------------------------------------------------------------------------------------
    레이아웃
     */
    FloatingTransparentGradientBackgroundLayout(bottomBarContent = {
        VCButton(
            text =
                if (foodNutritionState == null) stringResource(R.string.register_nutrition_success_register)
                else stringResource(R.string.register_nutrition_success_modify),
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.Large,
            style = ButtonStyle.Filled,
            enabled = isButtonEnabled,
            onClick = remember(registerFoodNutrition, foodNutritionState) {
                {
                    // A null state means a new registration. A null third argument is passed,
                    // along with the request-agreement flag.
                    if (foodNutritionState == null) {
                        // 등록처리시/수정처리시 코드에서 분기
                        registerFoodNutrition(
                            FoodNutritionState(
                                nutritionItemStateMap.toFoodNutrition(),
                                inTakeUnit,
                                null,
                                isRequestOn
                            )
                        )
                    } else {
                        // In edit mode the other fields of the original state are kept by copy,
                        // and the request flag is not sent.
                        val newFoodNutrition = foodNutritionState.copy(
                            foodName = nutritionItemStateMap[NutritionItem.FoodName].orEmpty(),
                            foodNutrition = nutritionItemStateMap.toFoodNutrition(),
                            intakeUnit = inTakeUnit
                        )
                        registerFoodNutrition(newFoodNutrition)
                    }
                }
            }
        )
    }) { verticalContentsPadding ->
        /*
        -----------------------------------------------------------------------------------------------
        스크롤 되는 컨텐츠
         */
        val listState: LazyListState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        val focusManager: FocusManager = LocalFocusManager.current
        val listPadding: Modifier = remember {
            Modifier.padding(horizontal = 16.dp)
        }
        val focusRequesterMap = remember {
            // There is one FocusRequester per item, but only FoodName's is requested here.
            NutritionItem.entries.associateWith { FocusRequester() }
        }
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            navigationButton = NavigationButton.Close,
            onNavigationButtonClick = onClose,
            title = stringResource(R.string.register_nutrition_title)
        ) {
            // 입력 필드
            items(items = NutritionItem.entries, key = { it.ordinal }) { item ->
                RegisterNutritionRow(
                    modifier = listPadding,
                    nutritionItem = item,
                    value = nutritionItemStateMap[item].orEmpty()
                ) { newValue ->
                    when (item) {
                        NutritionItem.FoodName -> {
                            // The food name takes any text without numeric parsing.
                            nutritionItemStateMap[NutritionItem.FoodName] = newValue
                        }

                        else -> {
                            when (val value = newValue.toDoubleOrNull()) {
                                // Input that does not parse as a number only clears the field when
                                // it is empty. Anything else, such as "1a", is dropped and the
                                // field keeps its previous value.
                                null -> {
                                    if (newValue.isEmpty()) {
                                        nutritionItemStateMap[item] = ""
                                    }
                                }

                                else -> {
                                    // When the stored text is ".0" and the new input parses to
                                    // "0", the update is skipped and ".0" is kept. Every other
                                    // number is re-formatted through toStringAcceptStr0 with the
                                    // item's validator before it is stored.
                                    if (!(nutritionItemStateMap[item] == ".0" && newValue == "0")) {
                                        nutritionItemStateMap[item] = value.toStringAcceptStr0(item.validator)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 구분선
            item { HorizontalDivider(color = VCTheme.colors.onSurface04) }

            // 1회 섭취량 단위 선택
            item {
                RegisterIntakeUnitOptions(inTakeUnit) {
                    inTakeUnit = it
                }
            }

            // 입력 도움 버튼들
            item {
                FillFoodNutritionLayout(
                    modifier = listPadding,
                    onClearClick = {
                        NutritionItem.entries.forEach { entry ->
                            if (entry == NutritionItem.FoodName) {
                                // An empty food name disables the register button. Focus moves to
                                // that field so it can be typed at once.
                                nutritionItemStateMap[entry] = ""
                                focusRequesterMap[entry]?.requestFocus()
                            } else {
                                // Numeric fields are reset to "0" rather than left empty.
                                nutritionItemStateMap[entry] = "0"
                            }
                        }
                        // 선택한 단위: 그램(g)으로 변경
                        inTakeUnit = IntakeUnit.Gram
                    },
                    onDirectInputClick = {
                        focusManager.clearFocus()
                        scope.launch {
                            // This is the position of EntireCal among the map keys, used as a
                            // LazyColumn item index. That works only because the input rows are
                            // the first items and the keys follow NutritionItem.entries order.
                            // Every entry is present as a key, so the result is never -1 here.
                            val targetIdx =
                                nutritionItemStateMap.keys.indexOfFirst { it == NutritionItem.EntireCal }

                            listState.scrollToItem(targetIdx)
                        }
                    }
                )
            }

            item {
                // The spacer is as tall as the floating bottom bar padding, so the last items can
                // scroll above the button.
                Spacer(modifier = Modifier.height(verticalContentsPadding))
            }

            // 푸드숏 등록 요청 영역
            if (foodNutritionState == null) {
                // The request checkbox is shown only for new registrations, so isRequestOn stays
                // false when editing.
                item {
                    FoodShotRegisterRequestCheckBox(
                        isChecked = isRequestOn,
                        onCheckedChange = { newState ->
                            isRequestOn = newState
                        },
                        modifier = listPadding
                    )
                }
            }
        }
    }
}

@Composable
private fun FoodShotRegisterRequestCheckBox(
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
            Spacer(modifier = Modifier.height(8.dp))
            SelectAllTermsAgreement(
                label = stringResource(R.string.register_nutrition_request_foodshot),
                checked = isChecked,
                first = true,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

@Preview
@Composable
private fun RegisterNutritionScreenPreview() {
    VirtualCareTheme {
        // Preview of the new-registration mode.
        RegisterNutritionScreen()
    }
}

@Preview
@Composable
private fun RegisterNutritionScreenPreview2() {
    VirtualCareTheme {
        // Preview of the edit mode, with the modify label and no request checkbox.
        RegisterNutritionScreen(
            foodNutritionState = FoodNutritionState(
                foodName = "사과",
                foodNutrition = FoodNutrition(
                    kcal = 52.45.toDouble(),
                    carbohydrate = 12.5,
                    protein = 27.2,
                    unsaturatedFat = 8.0,
                    saturatedFat = 23.9,
                    salt = 10.2
                ),
                type = FoodIntakeType.BREAKFAST
            )
        )
    }
}

/**
 * Every NutritionItem gets a key. With a null receiver, or a missing value, the string is empty.
 */
private fun FoodNutritionState?.toSnapshotStateMap(): SnapshotStateMap<NutritionItem, String> {
    return NutritionItem.entries.map { item ->
        item to this?.getValueByNutritionItem(item).orEmpty()
    }.toMutableStateMap()
}
