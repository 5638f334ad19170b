/*
 * Renders SelectShareDataBox once with hard-coded state inside a column aligned to the top start.
 * The composable singleton for SelectShareDataBox wraps this lambda.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.presentation.model.ShareMyDataState

/**
 * SelectShareDataBox with fixed sample data, laid out in a column.
 */
@Suppress("unused")
internal object SelectShareDataBoxSampleContent {
    /**
     * Kept as a val so the wrapping singleton always refers to this same lambda object.
     */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is built with positional arguments, so what 54, 180 and 80 mean depends on
            // ShareMyDataState's constructor order. In the settings, only the first DataSetting
            // flag is on, and only the first and third AlarmSetting flags are on.
            SelectShareDataBox(
                ShareMyDataState(
                    54,
                    180,
                    80,
                    SharingDataSetting(
                        DataSetting(true, false, false),
                        AlarmSetting(true, false, true, false)
                    )
                )
            )
        }
    }
}
