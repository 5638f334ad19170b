/*
 * Reacts to each SaveResult emitted by a flow it collects. A Success runs the navigation callback,
 * and a Failure shows a toast through SingleToast, using a string resource from the common UI
 * module.
 */
package com.meldano.feature.cgm.presentation.screen.test

import android.content.Context
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.feature.cgm.presentation.viewmodel.test.SetTestCgmViewModel.SaveResult
import kotlinx.coroutines.flow.FlowCollector

/** 저장 결과를 수집해 성공/실패에 따라 네비게이션 또는 토스트를 처리한다. */
class SetTestCgmRouteCollector(
    private val navigateToDrawDataPreset: () -> Unit,
    private val context: Context,
) : FlowCollector<SaveResult> {
    /**
     * Each emitted value is handled once, so duplicate emissions repeat the navigation or the
     * toast.
     */
    override suspend fun emit(value: SaveResult) {
        when (value) {
            is SaveResult.Success -> navigateToDrawDataPreset()
            is SaveResult.Failure -> SingleToast.show(
                context = context,
                message = context.getString(R.string.food_image_process_fail)
            )
        }
    }
}
