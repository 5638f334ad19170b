/*
 * Renders one page of an image pager that shows food shot photos first and barcode food images
 * after them. A food shot page pairs its photo with the foods recognized from it, and removal goes
 * through a remembered FoodImageRemoveAction that also raises the shared isRemoveEvent flag.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecordMealState

internal class FoodImagePagerItem(
    private val containsFoodShot: Boolean,
    private val foodPhotosSize: Int,
    private val imageList: List<Pair<Long, String>>,
    private val mealState: RecordMealState,
    private val size: Dp,
    private val onEdit: (FoodInfoState) -> Unit,
    private val onRemoveWithFoodShotId: (Long) -> Unit,
    private val isEditMode: Boolean,
    private val isRemoveEvent: MutableState<Boolean>,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope ,
        page: Int
    ) {
        // Pages below foodPhotosSize are food shots, and a page with no imageList entry renders
        // nothing.
        if (containsFoodShot && page < foodPhotosSize) {
            imageList.getOrNull(page)?.let { pair ->
                val id = pair.first
                val imagePath = pair.second
                // Only foods whose result index id matches this photo's id are shown with it.
                val resultList = mealState.recognizedFoods.filter { id == it.foodShotResultIndexDto.id }
                FoodShotResult(
                    size = size ,
                    imagePath = imagePath,
                    recognizedFoods = resultList,
                    onEdit = onEdit,
                    onRemove = remember(onRemoveWithFoodShotId, id, {
                        FoodImageRemoveAction(onRemoveWithFoodShotId, id, isRemoveEvent)
                    }),
                    isEditMode = isEditMode,
                )
            }
        } else {
            // barcode images follow the food shot images in the pager
            val newPage = if (containsFoodShot) page - foodPhotosSize else page
            // For example, with food shots and foodPhotosSize 3, page 4 maps to barcode index 1,
            // and an out-of-range index renders nothing.
            val imagePath = mealState.barcodeFoodImages.getOrNull(newPage)
            imagePath?.let {
                BarcodeFoodResult(size , it)
            }
        }
    }
}
