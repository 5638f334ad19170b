/*
 * Lays out the meal-record screen's action row: bookmark, search and photo-or-barcode controls,
 * wrapped in a tooltip whose visibility follows visibleFoodTooltip. Callbacks come in through the
 * constructor. The search and add-photo controls also call viewModel.clickTooltipContent(), so the
 * view model learns when the tooltip's content was used. The class is itself a composable RowScope
 * lambda, so it can be passed straight into a row slot.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.tooltip.AnchorAlign
import com.meldano.common_ui.design_system.widget.tooltip.AnchorDirection
import com.meldano.common_ui.design_system.widget.tooltip.TooltipButtonType
import com.meldano.common_ui.design_system.widget.tooltip.VCTooltip
import com.meldano.common_ui.design_system.widget.tooltip.rememberVCTooltipState
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.presentation.composable.AddPhotoOrScanBarcodeButton
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract

/**
 * All behavior is supplied by the caller; the class keeps no state of its own beyond these
 * references.
 */
class RecordMealFloatingButtonLayout(
    private val visibleFoodTooltip: State<Boolean>,
    private val navigateToFavoriteFeeds: () -> Unit,
    private val onFoodCameraResult: (FoodCameraContract.Result) -> Unit,
    private val onSearchBarcode: (String) -> Unit,
    private val onSearchFood: () -> Unit,
    private val viewModel: RecordMealViewModel,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) = with(scope) {
        // The tooltip uses AnchorDirection.UP with end alignment and is anchored to the bottom-end
        // of the row, offset by 13 dp horizontally and 20 dp vertically, with no buttons.
        // showTooltip reads the State value here, so a change to it recomposes this block.
        VCTooltip(
            state = rememberVCTooltipState(
                text = stringResource(R.string.add_food_tooltip),
                anchorDirection = AnchorDirection.UP,
                align = AnchorAlign.END,
                edgeOffset = (-22).dp,
                anchorAlignment = Alignment.BottomEnd,
                anchorOffset = DpOffset(x = 13.dp, y = 20.dp),
                tooltipButtonType = TooltipButtonType.NONE
            ),
            showTooltip = visibleFoodTooltip.value
        ) {
            Row(
                verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
            ) {
                // The bookmark icon only navigates to favorites and, unlike the other two
                // controls, does not notify the view model.
                Icon(
                    modifier = Modifier.singleClickable(navigateToFavoriteFeeds),
                    painter = painterResource(R.drawable.ic_24_bookmark),
                    tint = VCTheme.colors.onSurface40,
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(24.dp))
                Icon(
                    modifier = Modifier.singleClickable {
                        // The search callback runs before the view model is told about the click.
                        onSearchFood.invoke()
                        viewModel.clickTooltipContent()
                    },
                    painter = painterResource(R.drawable.ic_24_search),
                    tint = VCTheme.colors.onSurface40,
                    contentDescription = stringResource(R.string.search)
                )
                Spacer(modifier = Modifier.width(24.dp))
                // A tap also reports a tooltip-content click, as the search icon does.
                AddPhotoOrScanBarcodeButton(
                    onFoodCameraResult = onFoodCameraResult,
                    onSearchBarcode = onSearchBarcode,
                    onClick = { viewModel.clickTooltipContent() }
                )
            }
        }
    }
}
