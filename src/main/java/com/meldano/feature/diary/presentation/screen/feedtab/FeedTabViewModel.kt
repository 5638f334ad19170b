/*
 * Maps feed-tab deep links into tab page state. A collector started in init handles each link
 * emission: it sets shouldRefresh, then turns the type argument into a FeedTabType index published
 * as the one-shot triggeredPage and the lasting initialPage. initShouldRefresh and
 * initTriggeredPage reset those flags after use.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.util.DeepLinkHolder
import com.meldano.feature.diary.presentation.navigation.FeedTabDestination

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class FeedTabViewModel @Inject constructor(

) : ViewModel() {

    private val _triggeredPage = MutableStateFlow<Int?>(null)
    val triggeredPage: StateFlow<Int?> = _triggeredPage.asStateFlow()

    var shouldRefresh = false
        private set

    var initialPage = 0
        private set

    init {
        viewModelScope.launch(Dispatchers.Main) {
            DeepLinkHolder.deepLinkData.collectLatest {
                val data = DeepLinkHolder.disposeDeepLink(FeedTabDestination.path) ?: return@collectLatest
                shouldRefresh = true
                // Refresh is requested even when the type argument is absent or unknown.
                val typeName = data[FeedTabDestination.argType] ?: return@collectLatest
                // The name must match an enum constant exactly; the second constant, for instance,
                // gives page 1.
                val feedType = FeedTabType.entries.firstOrNull { it.name == typeName } ?: return@collectLatest
                val index = FeedTabType.entries.indexOf(feedType)
                _triggeredPage.value = index
                initialPage = index
            }
        }
    }

    fun initShouldRefresh() {
        shouldRefresh = false
    }

    /**
     * initialPage keeps the last deep-linked index.
     */
    fun initTriggeredPage() {
        _triggeredPage.value = null
    }
}
