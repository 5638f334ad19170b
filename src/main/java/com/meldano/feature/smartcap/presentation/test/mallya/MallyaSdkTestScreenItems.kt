/*
 * Renders the test screen's top section as one lazy-list item: a title bar whose back button calls
 * popBack, followed by six TestItem rows, each bound to one view model action. The pairing,
 * stopScan and refresh rows call the view model directly. The three error rows launch their
 * triggers in the shared coroutine scope.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar

import kotlinx.coroutines.CoroutineScope

class MallyaSdkTestScreenItems(
    private val popBack: () -> Unit,
    private val viewModel: MallyaTestViewModel,
    private val coroutineScope: CoroutineScope
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) = with(scope) {
        TitleBar(
            NavigationButton.Back,
            popBack,
            "Mallya 연동 테스트"
        )
        TestItem(
            title = "pairing",
            onClick = MallyaSdkTestScreenPairing(viewModel)
        )
        TestItem(
            title = "stopScan",
            onClick = MallyaSdkTestScreenStopScan(viewModel)
        )
        TestItem(
            title = "refresh",
            onClick = MallyaSdkTestScreenRefresh(viewModel)
        )
        // A new handler instance is built for every row each time this composable runs, so the
        // rows get fresh click objects on each recomposition.
        TestItem(
            title = "serviceNotFound",
            onClick = MallyaSdkTestScreenServiceNotFound(coroutineScope, viewModel)
        )
        TestItem(
            title = "DeviceError",
            onClick = MallyaSdkTestScreenDeviceError(coroutineScope, viewModel)
        )
        TestItem(
            title = "ProcessingError",
            onClick = MallyaSdkTestScreenProcessingError(coroutineScope, viewModel)
        )
    }
}
