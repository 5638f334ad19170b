/*
 * Shows a banner for the given content state that opens a data-loss bottom sheet when tapped; the
 * sheet closes on dismissal or when the lifecycle stops, and deep links chosen in it go to
 * handleDeepLink.
 */
package com.meldano.feature.diary.presentation.screen.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.meldano.feature.diary.presentation.screen.composable.DataLossBottomSheet
import com.meldano.global.domain.model.ContentState

@Composable
fun DataLossBanner(
    contentState: ContentState,
    handleDeepLink: (String) -> Unit,
) {
    // Held with remember, so it survives recomposition but starts false each time the composable
    // enters composition.
    var showBottomSheet by remember { mutableStateOf(false) }

    // Hides the sheet on ON_STOP, so it is already closed when the screen comes back.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        showBottomSheet = false
    }

    BaseBanner(
        contentState = contentState,
        onClick = { showBottomSheet = true },
    )

    if (showBottomSheet) {
        DataLossBottomSheet(
            onDismissRequest = { showBottomSheet = false },
            handleDeeplink = handleDeepLink,
        )
    }
}
