/*
 * Shows the details of the current CGM sensor in a scrolling list under an animated toolbar, and
 * lets the user disconnect it after a confirmation dialog. ConnectedSensorScreen collects the view
 * model's currentSensor state and hands each non-null value to SensorInfo, which picks its rows by
 * device type and connection status. SensorInfo never disconnects anything itself: it calls
 * onClickDisconnect, which sets a local dialog flag, and only the dialog's confirm handler calls
 * viewModel.disconnect. The previews render SensorInfo alone with fixed models, so they need no
 * view model.
 */
package com.meldano.feature.setting.presentation.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.setting.presentation.model.CgmSensorInfoUiModel
import com.meldano.feature.setting.presentation.viewmodel.ConnectedSensorViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.repository.CgmSensorStatus

/**
 * Entry composable for the screen; popBack serves both the toolbar back button and the callback
 * handed to viewModel.disconnect.
 */
@Composable
fun ConnectedSensorScreen(
    viewModel: ConnectedSensorViewModel = hiltViewModel(),
    popBack: () -> Unit,
    navigateToCalibration: () -> Unit,
) {

    // Collection follows the lifecycle, so updates are only gathered while the screen is at least
    // started; a null value leaves the list with just the toolbar and the two spacers.
    val sensor by viewModel.currentSensor.collectAsStateWithLifecycle()

    // Held with remember, not rememberSaveable, so an open dialog is closed again after a
    // configuration change recreates the composition.
    var showDisconnectDialog by remember { mutableStateOf(false) }

    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(R.string.sensor_connection_info)
    ) {
        item { Spacer(Modifier.height(12.dp)) }
        // All sensor rows live in one lazy item, so they are composed together as a single block
        // rather than row by row.
        item {
            sensor?.let {
                SensorInfo(
                    sensor = it,
                    navigateToCalibration = navigateToCalibration,
                    onClickDisconnect = { showDisconnectDialog = true }
                )
            }
        }
        item { Spacer(Modifier.height(32.dp)) }
    }
    // The dialog sits outside the list and is composed only while the flag is true.
    if (showDisconnectDialog) {
        // The context is read here in composable scope because composition locals cannot be read
        // inside the non-composable click lambda below.
        val context = LocalContext.current
        // On confirm the steps run in order: log the analytics event, close the dialog, ask the
        // view model to disconnect with popBack as its callback, then show the toast right away in
        // the same handler; dismissing only clears the flag.
        VCAlertDialog(
            title = stringResource(R.string.disconnect_cgm),
            text = stringResource(R.string.disconnect_cgm_warning),
            confirmButtonText = stringResource(R.string.disconnect),
            dismissButtonText = stringResource(R.string.cancel),
            onConfirmButtonClick = {
                trackForEventType(
                    AnalyticsEventType.sensor_disconnect,
                    mapOf("disconnect_reason" to "user_select")
                )
                showDisconnectDialog = false
                viewModel.disconnect(popBack)
                Toast.makeText(context, R.string.sensor_disconnected, Toast.LENGTH_SHORT).show()
            },
            onDismissRequest = { showDisconnectDialog = false }

        )
    }
}

/**
 * A 1dp line in the theme's line color, inset 16dp from the start, that separates groups of sensor
 * rows.
 */
@Composable
private fun InfoDivider() {
    Divider(
        Modifier
            .height(1.dp)
            .padding(start = 16.dp),
        color = VCTheme.colors.line
    )
}

/**
 * Runs inside with(VCTheme), so bare colors and typo resolve to the theme's members; it is
 * internal so the previews and other code in the module can call it directly.
 */
@Composable
internal fun SensorInfo(
    sensor: CgmSensorInfoUiModel,
    navigateToCalibration: () -> Unit,
    onClickDisconnect: () -> Unit
) = with(VCTheme) {

    // Real devices use string resources while the two test devices use fixed literal labels; any
    // other device value shows an empty label.
    MenuItem(
        title = stringResource(R.string.model),
        subInfo = when (sensor.device) {
            CgmDevice.CareSens -> stringResource(R.string.csair)
            CgmDevice.G7 -> stringResource(R.string.fendaria_g7)
            CgmDevice.TestCareSens -> "테스트 케어센스 에어"
            CgmDevice.TestG7 -> "테스트 G7"
            else -> ""
        },
        showMoreIcon = false
    )
    // The serial title is chosen by device family, so each test device shares its real
    // counterpart's label; e.g. TestCareSens gets serial_number_title.
    MenuItem(
        title = when (sensor.device) {
            CgmDevice.CareSens, CgmDevice.TestCareSens -> stringResource(R.string.serial_number_title)
            CgmDevice.G7, CgmDevice.TestG7 -> stringResource(R.string.serial_number_title_g7)
            else -> ""
        },
        subInfo = sensor.serial,
        titleColor = colors.onSurface40,
        subInfoTextColor = colors.onSurface0,
        showMoreIcon = false
    )
    // Only an exact G7 shows the pairing code; TestG7 fails this check and skips the row.
    if (sensor.device == CgmDevice.G7) {
        MenuItem(
            title = stringResource(R.string.paring_code_title),
            subInfo = sensor.pinCode,
            titleColor = colors.onSurface40,
            subInfoTextColor = colors.onSurface0,
            showMoreIcon = false
        )
    }

    // The status text comes from the status's own stringRes, and its color switches to the error
    // color whenever isError is true.
    MenuItem(
        title = stringResource(R.string.cgm_connection_state),
        subInfo = stringResource(sensor.connectionStatus.stringRes),
        titleColor = colors.onSurface40,
        subInfoTextColor = when {
            sensor.connectionStatus.isError -> colors.error
            else -> colors.onSurface0
        },
        showMoreIcon = false
    )
    // Modifier order sets the look: the first padding leaves a 16dp margin outside, background
    // then fills the rounded 12dp box, and the last padding insets the text 16dp inside it.
    if (sensor.connectionStatus.isError) {
        Text(
            text = stringResource(R.string.sensor_error_description),
            color = colors.onSurface0,
            style = typo.subhead,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .background(
                    color = colors.surface90,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
        )
    }
    InfoDivider()

    // The only clickable row, opening calibration; it leaves showMoreIcon at MenuItem's default
    // instead of passing false.
    MenuItem(
        title = stringResource(R.string.last_calibration),
        subInfo = sensor.lastCalibrationTime,
        onClick = navigateToCalibration,
        titleColor = colors.onSurface40,
        subInfoTextColor = colors.onSurface0
    )
    InfoDivider()
    MenuItem(
        title = stringResource(R.string.cgm_sensor_started),
        subInfo = sensor.sensorStartTime,
        titleColor = colors.onSurface40,
        subInfoTextColor = colors.onSurface0,
        showMoreIcon = false
    )

    MenuItem(
        title = stringResource(R.string.sensor_expiration_date),
        subInfo = sensor.expirationTime,
        titleColor = colors.onSurface40,
        subInfoTextColor = colors.onSurface0,
        showMoreIcon = false
    )
    // A 54dp row with the label at the start and the disconnect button pushed to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(54.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.manage_connection),
            color = colors.onSurface40,
            style = typo.body
        )
        // weight(1f) takes all width left over, which pushes the button against the row's end
        // padding.
        Spacer(Modifier.weight(1f))
        VCButton(
            text = stringResource(R.string.disconnect_cgm),
            size = ButtonSize.Small,
            style = ButtonStyle.Outline,
            onClick = onClickDisconnect,
        )
    }
    // Software and firmware revisions are shown only for an exact G7, after their own divider.
    if (sensor.device == CgmDevice.G7) {
        InfoDivider()
        MenuItem(
            title = stringResource(R.string.software_number),
            subInfo = sensor.swRevision,
            titleColor = colors.onSurface40,
            subInfoTextColor = colors.onSurface0,
            showMoreIcon = false
        )
        MenuItem(
            title = stringResource(R.string.firmware_version),
            subInfo = sensor.fwRevision,
            titleColor = colors.onSurface40,
            subInfoTextColor = colors.onSurface0,
            showMoreIcon = false
        )
    }
}

/**
 * An active G7 shows the pairing code row with value 2345, the normal status color and no error
 * box.
 */
@Preview
@Composable
private fun Preview_G7_SensorInfo_Active() {
    VirtualCareTheme {
        SensorInfo(
            sensor = CgmSensorInfoUiModel(
                device = CgmDevice.G7,
                serial = "ASDSDWRGHF1",
                sensorStartTime = "2025.01.01 09:20",
                lastCalibrationTime = "2025.09.01 09:00",
                expirationTime = "2025.09.01 09:00",
                connectionStatus = CgmSensorStatus.Active,
                lastConnectedAt = "2025.09.01 09:00",
                lastConnectedAtInSec = 0L,
                lastCgmReading = null,
                lastCgmMeasuredAt = "2025.09.01 09:00",
                fwRevision = "D6CMA",
                swRevision = "D6CMA",
                pinCode = "2345"
            ),
            navigateToCalibration = {},
            onClickDisconnect = {}
        )
    }
}

/**
 * An error G7 shows the status in the error color plus the description box, and an empty pairing
 * code row.
 */
@Preview
@Composable
private fun Preview_G7_SensorInfo_Error() {
    VirtualCareTheme {
        SensorInfo(
            sensor = CgmSensorInfoUiModel(
                device = CgmDevice.G7,
                serial = "ASDSDWRGHF1",
                sensorStartTime = "2025.01.01 09:20",
                lastCalibrationTime = "2025.09.01 09:00",
                expirationTime = "2025.09.01 09:00",
                connectionStatus = CgmSensorStatus.Error,
                lastConnectedAt = "2025.09.01 09:00",
                lastConnectedAtInSec = 0L,
                lastCgmReading = null,
                lastCgmMeasuredAt = "2025.09.01 09:00",
                fwRevision = "D6CMA",
                swRevision = "D6CMA",
                pinCode = ""
            ),
            navigateToCalibration = {},
            onClickDisconnect = {}
        )
    }
}

/**
 * An error CareSens shows the error box but hides the pairing code and revision rows, since those
 * require device == G7.
 */
@Preview
@Composable
private fun Preview_CareSens_SensorInfo_Error() {
    VirtualCareTheme {
        SensorInfo(
            sensor = CgmSensorInfoUiModel(
                device = CgmDevice.CareSens,
                serial = "ASDSDWRGHF1",
                sensorStartTime = "2025.01.01 09:20",
                lastCalibrationTime = "2025.09.01 09:00",
                expirationTime = "2025.09.01 09:00",
                connectionStatus = CgmSensorStatus.Error,
                lastConnectedAt = "2025.09.01 09:00",
                lastConnectedAtInSec = 0L,
                lastCgmReading = null,
                lastCgmMeasuredAt = "2025.09.01 09:00",
                fwRevision = "D6CMA",
                swRevision = "D6CMA",
                pinCode = ""
            ),
            navigateToCalibration = {},
            onClickDisconnect = {}
        )
    }
}
