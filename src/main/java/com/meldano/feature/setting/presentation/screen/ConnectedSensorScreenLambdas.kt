/*
 * Supplies spacer items of two fixed heights for the connected-sensor list, plus three preview
 * layouts of SensorInfo. Each preview wraps SensorInfo in a Column painted with the theme
 * background. Each one passes a hand-built CgmSensorInfoUiModel and two empty lambdas, so the
 * previews differ only in the model contents. Together they cover an active state and an error
 * state for one device type, and an error state for another.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.model.CgmSensorInfoUiModel
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.repository.CgmSensorStatus

val connectedSensorShortGapItem: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(24.dp)) }

/**
 * At 48dp, this gap is twice the height of the short gap.
 */
val connectedSensorTallGapItem: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(48.dp)) }

val g7SensorInfoActivePreviewContent: @Composable () -> Unit = {
    Column(Modifier.background(VCTheme.colors.background)) {
        // The model is built from positional arguments, so their order must match the
        // constructor's parameter order. The last four arguments are an empty string, 0L, null and
        // an empty string.
        SensorInfo(CgmSensorInfoUiModel(
            CgmDevice.G7,
            "123456789012",
            "1234",
            CgmSensorStatus.Active,
            "23.12.03 오전 7:34",
            "1.2.0",
            "5.0.0",
            "23.12.06 오후 5:06",
            "23.12.13 오후 1:34",
            "",
            0L,
            null,
            ""
        ), {}) {}
    }
}

val g7SensorInfoErrorPreviewContent: @Composable () -> Unit = {
    Column(Modifier.background(VCTheme.colors.background)) {
        // This model matches the active preview except for two arguments: the status is Error and
        // the eighth argument is empty.
        SensorInfo(CgmSensorInfoUiModel(
            CgmDevice.G7,
            "123456789012",
            "1234",
            CgmSensorStatus.Error,
            "23.12.03 오전 7:34",
            "1.2.0",
            "5.0.0",
            "",
            "23.12.13 오후 1:34",
            "",
            0L,
            null,
            ""
        ), {}) {}
    }
}

val careSensSensorInfoErrorPreviewContent: @Composable () -> Unit = {
    Column(Modifier.background(VCTheme.colors.background)) {
        // This preview uses longer identifier strings than the other two, a 13-character first
        // value and a 6-digit second value, so the card is also rendered with wider text.
        SensorInfo(CgmSensorInfoUiModel(
            CgmDevice.CareSens,
            "C123456789012",
            "123456",
            CgmSensorStatus.Error,
            "23.12.03 오전 7:34",
            "1.2.0",
            "5.0.0",
            "23.12.06 오후 5:06",
            "23.12.13 오후 1:34",
            "",
            0L,
            null,
            ""
        ), {}) {}
    }
}
