/*
 * Collects registration outcomes from a flow. Each result becomes a toast message, and the screen
 * is then closed whatever the outcome. On either kind of success, the resulting ManualFood is
 * first passed to the callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import android.content.Context

import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.shared_feature.lifelog.data.model.ManualFood

import kotlinx.coroutines.flow.FlowCollector

/**
 * 등록 결과를 Toast로 노출하고 화면을 닫는다.
 */
internal class RegisterNutritionResultCollector(
    private val onManualFoodRegistered: (ManualFood) -> Unit,
    private val context: Context,
    private val onClose: () -> Unit,
) : FlowCollector<RegisterNutritionResult> {

    override suspend fun emit(value: RegisterNutritionResult) {
        // The when expression covers all three result types without an else branch, and its value
        // is the message to show.
        val message = when (value) {
            is RegisterNutritionResult.ModifySuccess -> {
                onManualFoodRegistered(value.manualFood)
                context.getString(R.string.register_nutrition_success_modify_toast)
            }

            is RegisterNutritionResult.RegisterSuccess -> {
                onManualFoodRegistered(value.manualFood)
                context.getString(R.string.register_nutrition_success_register_toast)
            }

            is RegisterNutritionResult.RegisterFail -> {
                // A failure shows the text carried by the result rather than a string resource.
                value.message
            }
        }
        // message is nullable only through the failure branch. If it is null, !! throws before
        // onClose runs.
        SingleToast.show(context, message!!)
        onClose()
    }
}
