/*
 * A zero-argument callback that, when invoked, shows a fixed Korean toast asking the user to set
 * the sensor activation period.
 */
package com.meldano.feature.cgm.presentation.screen.test

import android.content.Context
import com.meldano.common_ui.SingleToast

class ShowActivationPeriodToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        SingleToast.show(
            context = context,
            message = "센서 활성화 기간을 설정해주세요."
        )
    }
}
