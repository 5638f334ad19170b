/*
 * Composable ColumnScope extension that renders a full-width, large, filled Select button, but
 * only when isSelectable is true. The button stays disabled until selectedPghd holds a pair. A
 * click runs SelectedPghdConfirm, which reports that pair to onSelectPghd and then clears the
 * event selections in filteredEventList.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.shared_feature.lifelog.data.model.FeedItemData

class FeedTabSelectButton(
    private val isSelectable: Boolean,
    private val onSelectPghd: (String, Long) -> Unit,
    private val selectedPghd: MutableState<Pair<String, Long>?>,
    private val filteredEventList: MutableState<List<FeedItemData>>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        if (isSelectable) {
            VCButton(
                text = stringResource(R.string.select),
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.Filled,
                size = ButtonSize.Large,
                enabled = selectedPghd.value != null,
                onClick = remember(onSelectPghd) {
                    // This is keyed on onSelectPghd alone. A new callback rebuilds the confirm
                    // action, but new selectedPghd or filteredEventList instances keep the ones
                    // captured first.
                    SelectedPghdConfirm(selectedPghd, onSelectPghd, filteredEventList)
                },
            )
        }
    }
}
