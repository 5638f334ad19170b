/*
 * Collects message strings and shows each one as a toast through SingleToast, in the order they
 * are emitted.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import android.content.Context
import com.meldano.common_ui.SingleToast
import kotlinx.coroutines.flow.FlowCollector

internal class RouteToastCollector(
    private val context: Context,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        SingleToast.show(context, value)
    }
}
