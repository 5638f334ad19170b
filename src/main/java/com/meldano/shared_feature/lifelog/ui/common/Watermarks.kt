/*
 * Two composables overlay small watermarks in the top-right of a line chart, each as wide as the
 * chart in LineChartState and inset from the right by its right margin plus fade.
 * DeviceInfoWatermark joins a prefix string resource with the device-type text from DeviceInfo and
 * places it below the viewport. PastaLogoWatermark instead draws a tinted logo at the chart's top
 * margin.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.chart.common.extension.toFixedSp
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.DeviceInfo

@Composable
fun DeviceInfoWatermark(
    state: LineChartState,
    deviceInfo: DeviceInfo,
    viewPortHeight: Dp,
) {
    // Offsets the text 10dp past the viewport; for example, a 200dp viewport puts it 210dp from
    // the top.
    val androidViewHeight = 10.dp + viewPortHeight
    val watermarkString = stringResource(R.string.cgm_data_by)
    val visibleDeviceString = deviceInfo.visibleDeviceTypeText.value
    // Shows text only when isVisibleDeviceType is exactly true and the device string is not blank;
    // null, false or blank text yields an empty string.
    val watermarkText = if (
        deviceInfo.isVisibleDeviceType.value == true &&
        visibleDeviceString.isNotBlank()
    ) {
        "${watermarkString} ${visibleDeviceString}"
    } else {
        ""
    }
    // End padding of rightMargin plus fade keeps the text clear of the chart's right margin and
    // fade region.
    Box(
        modifier = Modifier
            .width(state.size.width)
            .padding(top = androidViewHeight, end = state.size.rightMargin + state.size.fade),
        contentAlignment = Alignment.TopEnd,
    ) {
        Text(
            text = watermarkText,
            color = VCTheme.colors.onSurface70,
            style = TextStyle(
                fontSize = 10.dp.toFixedSp(),
                fontWeight = FontWeight.Normal,
            )
        )
    }
}

@Composable
fun PastaLogoWatermark(
    state: LineChartState
) {
    Box(
        modifier = Modifier
            .width(state.size.width)
            .padding(top = state.size.topMargin, end = state.size.rightMargin + state.size.fade),
        contentAlignment = Alignment.TopEnd,
    ) {
        // The null contentDescription leaves the logo unannounced, and its tint matches the device
        // text colour.
        Image(
            painter = painterResource(R.drawable.imglogosmall),
            contentDescription = null,
            colorFilter = ColorFilter.tint(VCTheme.colors.onSurface70),
        )
    }
}
