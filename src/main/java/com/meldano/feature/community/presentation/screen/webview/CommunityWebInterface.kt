/*
 * Bridges JavaScript calls from the community web page into the app. Logout, deep links and record
 * navigation run constructor callbacks directly, while PGHD selection and feed sharing emit events
 * on a shared flow for a collector to handle. For PGHD selection, a value already held in
 * selectedPghd is instead posted straight back to the page as a script call.
 */
package com.meldano.feature.community.presentation.screen.webview

import android.webkit.JavascriptInterface
import com.meldano.common_ui.webview.AppInterface
import com.meldano.common_ui.webview.FunctionType
import com.meldano.common_ui.webview.WebInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CommunityWebInterface(
    scope: CoroutineScope,
    onBackClick: () -> Unit,
    var selectedPghd: String?,
    private val restartApp: (message: String) -> Unit,
    private val startDeepLinkActivity: (deepLink: String) -> Unit,
    private val navigateToRecord: (String, Long, Long) -> Unit = { _, _, _ -> },
) : AppInterface(scope, onBackClick) {

    // With no replay or buffer, an event emitted while nothing is collecting is dropped rather
    // than queued.
    private var _webInterfaceEvent: MutableSharedFlow<Event> = MutableSharedFlow()
    val webInterfaceEvent: SharedFlow<Event> = _webInterfaceEvent.asSharedFlow()

    interface Event {
        data class SelectPghd(val pghdType: String) : Event
        data class ShareFeed(val content: String) : Event
    }

    @JavascriptInterface
    fun requestLogout(message: String) {
        restartApp(message)
    }

    @JavascriptInterface
    fun selectPGHD(pghdType: String) {
        // The local copy pins one value, so the null check and the call below see the same string
        // even if the property is reassigned meanwhile.
        val selectedPghd = selectedPghd
        // Only when nothing is preselected does the collector decide. Otherwise the stored value
        // answers the page and the pghdType argument is ignored.
        if (selectedPghd == null) {
            scope.launch {
                _webInterfaceEvent.emit(Event.SelectPghd(pghdType))
            }
        } else {
            selectPGHDInApp(selectedPghd)
        }
    }

    @JavascriptInterface
    fun openNewWindow(deepLink: String) {
        startDeepLinkActivity(deepLink)
    }

    @JavascriptInterface
    fun navigateToRecordDetail(recordType: String, recordId: Long, feedId: Long) {
        scope.launch(coroutineContext) {
            navigateToRecord(recordType, recordId, feedId)
        }
    }

    fun selectPGHDInApp(value: String) {
        postFunctionToWeb(
            WebInterface.createFunctionString(
                FunctionType.SelectPghd.functionName,
                arrayOf(value)
            )
        )
        // Clearing makes the stored value a one-shot answer, so the next selectPGHD call from the
        // page emits an event again.
        selectedPghd = null
    }

    @JavascriptInterface
    fun shareFeed(content: String) {
        scope.launch {
            _webInterfaceEvent.emit(Event.ShareFeed(content))
        }
    }

    companion object {
        const val KEY_PGHD_TYPE = "pghdType"
    }
}
