/*
 * Shows each string that a flow emits as a toast, so a flow of messages can be collected straight
 * into the screen.
 */
package com.meldano.feature.setting.presentation.screen.notification

import android.content.Context
import com.meldano.common_ui.SingleToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * The context given at construction is reused for every emitted value.
 */
private class NotificationSettingToastCollector(private val context: Context) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        SingleToast.show(
            context = context,
            message = value,
        )
    }
}
