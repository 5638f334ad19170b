/*
 * Shows a screen listing hospital group messages, with a back button and a title taken from the
 * view model. The composable collects the view model's title, message-list UI state and network
 * flag as lifecycle-aware state. On first composition it starts the load and then calls
 * cancelAllWithId with the current context. The body renders exactly one of four outcomes: an
 * offline error with retry, a generic error, a loading placeholder, or the message rows.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.diary.presentation.model.AlarmState

@Composable
fun HospitalGroupMessageScreen(
    viewModel: HospitalGroupMessageViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
) {
    val placeTitle by viewModel.placeTitle.collectAsStateWithLifecycle()
    val hospitalGroupMessageUiState by viewModel.hospitalGroupMessageList.collectAsStateWithLifecycle()
    val isNetworkConnected by viewModel.isNetworkConnected.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, this effect runs once per entry into composition, not on each recomposition,
    // so the load and the cancel call happen in that order only once per visit.
    LaunchedEffect(key1 = Unit) {
        viewModel.loadHospitalGroupMessage()
        viewModel.cancelAllWithId(context)
    }

    // The safe cast gives null for any state that is not Success, so a null list here means either
    // loading or error.
    val hospitalGroupMessageList = (hospitalGroupMessageUiState as? UiState.Success<List<AlarmState.HospitalGroupMessage>>)?.data
    val hospitalGroupMessageListError = hospitalGroupMessageUiState as? UiState.Error

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBackClick,
            title = placeTitle,
        ) {
            // The error branch must come first, because in the error state the list is also null
            // and would otherwise fall through to the loading placeholder.
            when {
                hospitalGroupMessageListError != null -> {
                    // Being offline at the time of the error selects the retry view, whose refresh
                    // simply calls the load again. Being online selects the static fallback error.
                    if (!isNetworkConnected) {
                        item {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(VCTheme.colors.background),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                NetworkError(
                                    modifier = Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                                    onRefresh = { viewModel.loadHospitalGroupMessage() }
                                )
                            }
                        }
                    } else {
                        item { HospitalGroupMessageFallBackError() }
                    }
                }
                hospitalGroupMessageList == null -> {
                    item { HospitalGroupMessageFallBackLoading() }
                }
                else -> {
                    // Keying rows by id keeps each row's identity across list updates, so ids must
                    // be unique; Compose rejects duplicate keys. An empty Success list renders no
                    // rows at all.
                    items(
                        items = hospitalGroupMessageList,
                        key = { it.id },
                        contentType = { null },
                    ) { item ->
                        HospitalGroupMessageItem(message = item)
                    }
                }
            }
        }
    }
}
