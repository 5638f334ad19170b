/*
 * Collects a deletion-result flow and, on true, shows the deleted toast, notifies the caller and
 * navigates back.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import android.content.Context
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import kotlinx.coroutines.flow.FlowCollector

internal class RouteDeletedCollector(
    private val context: Context,
    private val onManualFoodDeleted: () -> Unit,
    private val navigateBack: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values do nothing, so only a confirmed deletion leaves the screen.
        when (value) {
            true -> {
                SingleToast.show(
                    context,
                    R.string.food_nutrition_detail_toast_deleted,
                )
                // The deletion callback always runs before navigateBack, in that fixed order.
                onManualFoodDeleted()
                navigateBack()
            }

            else -> Unit
        }
    }
}
