/*
 * Presents the given ShareMyDataState in a bottom sheet with confirm and cancel buttons, holding
 * no state of its own and only forwarding the two callbacks. The state goes unchanged to
 * SelectShareDataBox inside a scrollable column, and the optional content slot is drawn after that
 * column. A page-view event is reported through TrackPageView whenever this composable runs.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.feature.friend.presentation.model.ShareMyDataState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

/**
 * The content slot defaults to an empty lambda, so callers that add nothing below the box can omit
 * it.
 */
@Composable
fun SelectShareDataModal(
    shareMyDataState: ShareMyDataState,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit = {}
) {
    TrackPageView(eventType = AnalyticsEventType.share_editshare_page)

    // onCancel serves as both the dismiss request and the negative button, so closing the sheet
    // and pressing cancel reach the caller the same way; only the positive button calls onConfirm.
    BottomSheetModal(
        onDismissRequest = onCancel,
        title = stringResource(id = R.string.select_sharing_data),
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(
                stringResource(id = R.string.confirm),
                onClick = onConfirm,
            ),
            negativeButton = ButtonInfo(
                stringResource(id = R.string.cancel),
                onClick = onCancel,
            )
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both spacers sit inside the scrolling column, so the 20dp top and 23dp bottom
                // gaps scroll with the box.
                Spacer(modifier = Modifier.height(20.dp))
                SelectShareDataBox(
                    shareMyDataState = shareMyDataState)
                Spacer(modifier = Modifier.height(23.dp))
            }

            // Extra content is placed below the scrollable column
            content()
        }
    )
}
