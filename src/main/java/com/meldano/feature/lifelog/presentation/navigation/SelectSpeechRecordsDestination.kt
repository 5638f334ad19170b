/*
 * Registers the modal screen that lists speech records for one speech id, and passes a refresh
 * flag between screens through the back stack entry's SavedStateHandle. backToSelectSpeechRecords
 * sets the flag to true on the entry below before popping back to it. The composable collects the
 * flag as state and hands it to the screen. onModify resets the flag to false before opening the
 * modify screen, so each return through backToSelectSpeechRecords switches it from false to true
 * again.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.speech.SelectSpeechRecordsScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

object SelectSpeechRecordsDestination : ModalDestination {
    /**
     * The speech id is an optional query argument, so navigateToSelectSpeechRecords(42) builds
     * "select-speech-records?speechId=42".
     */
    override val route = "select-speech-records?${ARGS_SPEECH_ID}={${ARGS_SPEECH_ID}}"
    const val ARGS_SPEECH_ID = "speechId"

    // [화면 간 전달을 위한 Key 값]
    private const val KEY_REQUIRED_REFRESH = "requiredRefresh"

    fun NavController.navigateToSelectSpeechRecords(speechId: Long) {
        // This substitutes the id for the "{speechId}" placeholder; the other query text stays as
        // it is.
        navigate(route.replace("{$ARGS_SPEECH_ID}", speechId.toString()))
    }

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addSelectSpeechRecordsDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        animatedComposable(
            destination = SelectSpeechRecordsDestination,
            arguments = listOf(
                navArgument(ARGS_SPEECH_ID) { },
            ),
        ) { backStackEntry ->
            TrackPageView(eventType = AnalyticsEventType.voice_result)
            // [KEY_REQUIRED_REFRESH 값을 구독하여 화면에 새로고침 필요 여부를 전달한다.]
            val requiredRefreshData by
                backStackEntry.savedStateHandle.getStateFlow(KEY_REQUIRED_REFRESH, false)
                    .collectAsState()
            // onRetry closes this modal before opening the recording route, so the recording
            // screen replaces this one instead of stacking above it.
            SelectSpeechRecordsScreen(
                requiredRefresh = requiredRefreshData,
                onClose = popBack,
                onRetry = {
                    popBack()
                    navController.navigate(RecordSpeechDestination.route)
                },
                onModify = { type, id ->
                    // [수정 화면으로 이동 시, KEY_REQUIRED_REFRESH 값을 false 로 초기화시킨다.]
                    backStackEntry.savedStateHandle[KEY_REQUIRED_REFRESH] = false
                    id?.let { navController.navigateToModifySpeechRecord(type, it) }
                },
            )
        }
    }

    /**
     * previousBackStackEntry must be this destination for the flag to reach it; when there is no
     * previous entry, only the pop happens.
     */
    fun NavController.backToSelectSpeechRecords() {
        // [이전 화면에서 데이터 변경이 이루어져 다시 새로고침을 해야 하는 경우, KEY_REQUIRED_REFRESH 에 대한 값을 true 로 설정한다.]
        previousBackStackEntry?.savedStateHandle?.set(KEY_REQUIRED_REFRESH, true)
        popBackStack()
    }
}
