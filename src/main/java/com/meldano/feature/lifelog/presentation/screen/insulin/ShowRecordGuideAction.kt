/*
 * Shows the insulin record guide text as a toast through SingleToast, using the context passed in
 * when the action is built.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.content.Context

import com.meldano.common_ui.SingleToast

internal class ShowRecordGuideAction(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        SingleToast.show(context, com.meldano.common_ui.R.string.insulin_record_guide)
    }
}
