/*
 * Collects a flow of strings by showing each emitted value as a toast through SingleToast, using
 * the held context.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context

import com.meldano.common_ui.SingleToast

import kotlinx.coroutines.flow.FlowCollector

/**
 * Single Toast를 사용하는 FlowCollector.
 */
internal class ToastCollector(
    private val context: Context
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        SingleToast.show(context, value)
    }
}
