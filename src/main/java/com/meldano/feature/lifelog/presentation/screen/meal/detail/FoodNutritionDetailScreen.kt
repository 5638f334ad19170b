/*
 * Shows the nutrition details of one food and lets the user favorite, edit, or delete it.
 * FoodNutritionDetailRoute keeps a local copy of the given state and listens to the ViewModel's
 * flows for errors, delete results, favorite results, and the favorite sets affected by a delete.
 * It passes plain callbacks to the stateless FoodNutritionDetailScreen. The screen lays out the
 * title bar, the nutrition header, the nutrient page, and an optional notice and delete button.
 * Deleting takes several steps: the click asks the ViewModel for the affected favorite sets, the
 * emitted list opens a confirm dialog, and confirming deletes the food and then navigates back.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.common_ui.composable.layout.TitleAndButtonLayout
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.lifelog.presentation.model.FoodNutritionDetailUiState
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.ui.common.CarbsProteinFatRatioChart
import com.meldano.shared_feature.lifelog.ui.common.NutritionPage
import com.meldano.shared_feature.lifelog.ui.model.NutrientType
import com.meldano.shared_feature.lifelog.ui.model.toUiModel

@Composable
fun FoodNutritionDetailRoute(
    state: FoodNutritionDetailUiState,
    onManualFoodDeleted: () -> Unit,
    onFavoriteChanged: (food: ModifiedFavoriteFood) -> Unit,
    navigateToRequestModification: () -> Unit = {},
    navigateToModification: () -> Unit = {},
    navigateBack: () -> Unit = {},
    viewModel: FoodNutritionDetailViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The remember has no key, so this copy is created once from the first `state`. A different
    // `state` passed on a later recomposition does not replace it. Only the favorite-result
    // collector below changes it.
    var uiState by remember { mutableStateOf(state) }
    // The progress dialog is drawn for as long as this flag is true, on top of the rest of the
    // screen.
    val loading by viewModel.showProgress.collectAsStateWithLifecycle()

    if(loading) ProgressDialog()

    // Each effect is keyed on the flow object, so the collection restarts only if the ViewModel
    // hands out a different flow instance. Each message is shown as a short toast.
    LaunchedEffect(viewModel.errorMessage) {
        viewModel.errorMessage.collect{
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    // Each emitted value, whatever it holds, means the delete succeeded. The caller is notified
    // before navigating back, so it can react while this screen is still in place.
    LaunchedEffect(viewModel.deleteResult) {
        viewModel.deleteResult.collect {
            onManualFoodDeleted()
            navigateBack()
        }
    }

    // The star flips only after the ViewModel reports the result, not when it is tapped. The local
    // state takes the reported isFavorite value, and the caller receives the same food object.
    LaunchedEffect(viewModel.editFavoriteFoodResult) {
        viewModel.editFavoriteFoodResult.collect{
            onFavoriteChanged(it)
            uiState = uiState.copy(
                isFavoriteFood = it.isFavorite
            )
        }
    }


    // Both values are set together by the collector below. favoriteSet holds the sets that would
    // be affected, to be shown in the dialog.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var favoriteSet by remember { mutableStateOf<List<FavoriteRecordSet>>(emptyList()) }

    // This is the second step of deleting: the list requested by onClickDelete arrives here and
    // opens the dialog. An empty list still opens it, but with the plain confirm text.
    LaunchedEffect(viewModel.favoriteSetToBeDelete) {
        viewModel.favoriteSetToBeDelete.collect{ set ->
            favoriteSet = set
            showDeleteDialog = true
        }
    }

    if (showDeleteDialog) {
        // With no manualFoodId, no dialog is drawn even when showDeleteDialog is true.
        // onClickDelete also does nothing in that case, so the flag is not set from this screen.
        uiState.manualFoodId?.let { manualFoodId ->
            ShowDeleteDialog(
                favoriteSet = favoriteSet,
                onConfirmClick = {
                    viewModel.deleteManualFood(manualFoodId)
                },
                onDismissRequest = {
                    showDeleteDialog = false
                },
            )
        }
    }

    FoodNutritionDetailScreen(
        state = uiState,
        navigateToRequestModification = navigateToRequestModification,
        navigateToModification = navigateToModification,
        navigateBack = navigateBack,
        onClickDelete = {
            uiState.manualFoodId?.let { viewModel.getFavoriteSetToBeDelete(it) }
        },
        onFavoriteClick = { isFavorite ->
            viewModel.editFavorite(
                request = FavoriteFoodRequest(
                    foodId = uiState.foodId,
                    manualFoodId = uiState.manualFoodId
                ),
                isToFavorite = isFavorite
            )
        }
    )
}

@Composable
fun FoodNutritionDetailScreen(
    state: FoodNutritionDetailUiState,
    navigateToRequestModification: () -> Unit = {},
    navigateToModification: () -> Unit = {},
    navigateBack: () -> Unit = {},
    onClickDelete: () -> Unit = {},
    onFavoriteClick: (isFavorite: Boolean) -> Unit = {}
) {
    // Declared once as a ColumnScope lambda so it can be handed to TitleAndButtonLayout, or
    // replaced by null when the food cannot be deleted.
    val button: @Composable ColumnScope.() -> Unit = {
        DeleteButton(
            onClickDelete = onClickDelete
        )
    }
    val scrollState = rememberScrollState()

    TitleAndButtonLayout(
        titleBar = {
            TitleBar(
                canEdit = state.canEdit,
                isManual = state.isManual,
                isFavorite = state.isFavoriteFood,
                onFavoriteIconClick = onFavoriteClick,
                navigateBack = navigateBack,
                navigateToModification = navigateToModification,
            )
        },
        scrollState = scrollState,
        button = if (state.canDelete) button else null
    ) {
        // A null servingInfo falls back to the no_information string, so the header always has
        // text in that slot.
        NutritionHeader(
            isManual = state.isManual,
            foodTitle = state.foodName,
            servingInfo = state.servingInfo ?: stringResource(R.string.no_information),
            nutrition = state.nutrition,
            modifier = Modifier.padding(bottom = 24.dp),
        )
        NutritionPage(
            nutrition = state.nutrition,
        )
        // The request-modification notice appears only for foods the user did not register.
        if (state.isManual.not()) {
            ModificationNotice(
                modifier = Modifier.fillMaxWidth(),
                requestModificationFoodNutrition = navigateToRequestModification
            )
        }
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
private fun ShowDeleteDialog(
    favoriteSet: List<FavoriteRecordSet>,
    onConfirmClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // With affected sets, the message is the warning prefix followed by their titles joined with
    // ", ". For example, titles "A" and "B" give the prefix plus "A, B". With no sets, the plain
    // confirm text is used.
    val message = if (favoriteSet.isNotEmpty()) {
        val list = favoriteSet.joinToString(separator = ", ") { it.favoriteRecordTitle }
        val message = stringResource(R.string.food_nutrition_detail_delete_favorite_set)
        message + list
    } else {
        stringResource(R.string.food_nutrition_detail_delete_confirm)
    }
    VCAlertDialog(
        text = message,
        confirmButtonText = stringResource(R.string.delete),
        dismissButtonText = stringResource(R.string.cancel),
        onConfirmButtonClick = onConfirmClick,
        onDismissRequest = onDismissRequest
    )
}

@Composable
private fun NutritionHeader(
    isManual: Boolean,
    foodTitle: String,
    servingInfo: String,
    modifier: Modifier = Modifier,
    nutrition: Nutrition
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dash string and the true flag are passed to toIntegerableString along with kcal. The
        // result is shown in bold, followed by the kcal unit in normal weight.
        val calories = nutrition.kcal.toIntegerableString(stringResource(R.string.dash), true)

        // A badge is shown above the name only for foods the user entered themselves.
        if (isManual) {
            ManualRegisterFoodBadge(Modifier.padding(bottom = 8.dp))
        }
        Text(
            text = foodTitle,
            style = VCTheme.typo.title3B,
            color = VCTheme.colors.onSurface0,
            modifier = Modifier.padding(bottom = 8.dp),
        )

        // SpaceBetween puts the serving text at the left edge and the calories at the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = servingInfo,
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0,
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(calories)
                    }
                    append(stringResource(R.string.unit_kcal))
                },
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0,
            )
        }

        // The ratio chart and its 20.dp gap are drawn only when ratio is non-null. Otherwise the
        // header ends after the serving and calories row.
        nutrition.ratio?.let { ratioData ->
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Both the mapped data and the chart receive a horizontal legend direction, and
                // each nutrient's color comes from NutrientType.toColor.
                CarbsProteinFatRatioChart(
                    data = ratioData.toUiModel(
                        LegendDirection.Horizontal(),
                        getColor = NutrientType.Companion::toColor
                    ),
                    LegendDirection.Horizontal()
                )
            }
        }
    }
}

@Composable
fun ManualRegisterFoodBadge(
    modifier: Modifier = Modifier
){
    val manuallyRegistered = stringResource(R.string.user_registration)
    // background comes before padding in the chain, so the 6.dp by 4.dp padding sits inside the
    // rounded colored area.
    Text(
        text = manuallyRegistered,
        modifier = modifier
            .background(
                color = VCTheme.colors.onSurface70,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.caption2B
    )
}

@Composable
fun ModificationNotice(
    modifier: Modifier = Modifier,
    requestModificationFoodNutrition: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(24.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_16_warning),
                contentDescription = "",
                tint = VCTheme.colors.error
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.should_modify_food_nutrient),
                style = VCTheme.typo.subhead.copy(
                    color = VCTheme.colors.onSurface0
                )
            )
        }

        Spacer(Modifier.height(16.dp))
        // The analytics event is tracked first, then the caller's navigation runs, so the event is
        // recorded even if the navigation leaves the screen.
        VCButton(
            text = stringResource(R.string.request_modification),
            size = ButtonSize.Small,
            style = ButtonStyle.Outline,
            onClick = {
                AnalyticsEventType.record_food_search_foodinfo_reqmodi.trackWithReceiver()
                requestModificationFoodNutrition()
            }
        )
    }
}

@Composable
private fun TitleBar(
    canEdit: Boolean,
    isManual: Boolean,
    isFavorite: Boolean,
    onFavoriteIconClick: (isFavorite : Boolean) -> Unit,
    navigateBack: () -> Unit,
    navigateToModification: () -> Unit
) {
    // This call resolves to the imported design-system TitleBar, not to this private function,
    // because the named parameters fit only that one. The close button calls navigateBack.
    TitleBar(
        navigationButton = NavigationButton.Close,
        onNavigationClick = navigateBack,
        backgroundColor = Color.Transparent,
        trailingButtons = {
            if (canEdit) {
                // A favorite food gets the filled star tinted with the primary color. Otherwise
                // the outlined star is tinted with onSurface40.
                val starIcon =
                    if (isFavorite) R.drawable.ic_24_star
                    else R.drawable.ic_24_star_off
                val starIconColor =
                    if (isFavorite) VCTheme.colors.primary
                    else VCTheme.colors.onSurface40

                Icon(
                    painter = painterResource(starIcon),
                    contentDescription = null,
                    modifier = Modifier.singleClickable(enabled = true) {
                        // The current value is negated here, so the callback receives the state
                        // the user is asking for, not the state being shown.
                        onFavoriteIconClick(!isFavorite)
                    },
                    tint = starIconColor,

                )
                Icon(
                    painter = painterResource(R.drawable.ic_24_write),
                    contentDescription = "",
                    modifier = Modifier.singleClickable(enabled = true) {
                        navigateToModification()
                    },
                    tint = VCTheme.colors.onSurface0
                )
            }

        }
    )
}

@Composable
private fun DeleteButton(
    onClickDelete: () -> Unit
) {
    // This button is placed in the layout's button slot only when state.canDelete is true. Its
    // click starts the delete steps handled by FoodNutritionDetailRoute.
    VCButton(
        text = stringResource(R.string.do_delete),
        modifier = Modifier
            .fillMaxWidth(),
        style = ButtonStyle.Filled,
        onClick = onClickDelete
    )
}

@Composable
@Preview
private fun FoodNutritionDetailScreenPreview1() {
    VirtualCareTheme {

    }
}

@Composable
@Preview
private fun FoodNutritionDetailScreenPreview2() {
    VirtualCareTheme {

    }
}
