/*
 * Decides what starting a CGM check leads to: it either asks whether to keep the recent sensor or
 * goes straight to sensor selection.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.cgm.datasource.isProperSensorInfo

@SuppressLint("ComposableNaming")
@Composable
private fun RecentCgmCheckAction(
    navigateToSelectCgm: () -> Unit,
    reconnectableSensorInfo: State<ReconnectableSensorInfo?>,
    isShowAskKeepUsingRecentCgmDialog: MutableState<Boolean>
): () -> Unit {
    return remember {
        {
            // A missing sensor info and one that fails isProperSensorInfo both lead to selection;
            // only a proper one shows the keep-using dialog.
            reconnectableSensorInfo.value?.let { sensorInfo ->
                if (sensorInfo.isProperSensorInfo()) {
                    isShowAskKeepUsingRecentCgmDialog.value = true
                } else {
                    navigateToSelectCgm()
                }
            } ?: navigateToSelectCgm()
        }
    }
}
