/*
 * Renders a text-and-download-icon control that starts an AGP report download for one CGM sensor.
 * A click either picks the sole sensor directly or opens a selector modal listing the sensors.
 * Both paths store the chosen title on the view model and then check write-external-storage
 * permission. Once permission is held or granted, the requestDownloadAgp flag turns true, and a
 * LaunchedEffect keyed on it resolves the sensor, applies it to the view model and navigates
 * through goAgpReport.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.permission.RequestPermission
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.report.presentation.home.ReportViewModel
import com.meldano.feature.report.presentation.home.model.agp.AgpReportUiModel
import com.meldano.global.domain.permission.PermissionManager

@Composable
fun AgpButton(
    modifier: Modifier = Modifier,
    viewModel: ReportViewModel,
    agpReport: AgpReportUiModel?,
    goAgpReport: () -> Unit,
    onClicked: () -> Unit,
) {
    val context = LocalContext.current

    // True while the permission request is composed, and cleared as soon as a result arrives.
    var showWriteExternalStoragePermission by remember { mutableStateOf(false) }
    // Trigger for the download effect below; it is reset to false after navigation so it can
    // change again on the next download.
    var requestDownloadAgp by remember { mutableStateOf(false) }
    // Controls whether the sensor selector modal is composed.
    var showCgmDeviceSelector by remember { mutableStateOf(false) }

    // Stores the title first, because the effect that runs later reads it back from the view model
    // rather than receiving it as an argument.
    fun downloadAgpReport(title: String) {
        viewModel.agpReportTargetSensorTitle = title

        // With permission already held the download proceeds at once; otherwise the request UI is
        // shown, and its result decides whether requestDownloadAgp becomes true.
        if (PermissionManager.isPermissionGranted(
                context,
                listOf(PermissionManager.writeExternalStoragePermission),
            )
        ) {
            requestDownloadAgp = true
        } else {
            showWriteExternalStoragePermission = true
        }
    }

    fun toggleCgmDeviceSelector() {
        // Opens only when the report has at least one sensor and the modal is hidden, so with
        // sensors each call alternates open and closed, while null or empty sensors always leave
        // it closed.
        showCgmDeviceSelector = !agpReport?.sensors.isNullOrEmpty() && !showCgmDeviceSelector
    }

    // Dimmed while no report is available
    val contentColor = if (agpReport == null) {
        VCTheme.colors.onBackground70
    } else {
        VCTheme.colors.onBackground0
    }

    if (showCgmDeviceSelector) {
        SelectorModal(
            title = stringResource(id = R.string.agp_selector_title),
            items = agpReport?.sensors?.map {
                // Each item's title is the sensor name, which is what the effect later matches
                // against; the report's default sensor is shown pre-selected.
                SelectorItem(
                    title = it.name,
                    description = it.displayDate,
                    isSelected = agpReport.defaultSelectedSensor?.id == it.id,
                )
            }.orEmpty(),
            positive = stringResource(id = R.string.download),
            positiveAction = { downloadAgpReport(title = it.title) },
            negative = stringResource(id = R.string.cancel),
            dismiss = { showCgmDeviceSelector = false },
        )
    }

    if (showWriteExternalStoragePermission) {
        RequestPermission(
            permissions = arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
            ),
            onGrantedChange = { isGranted ->
                // Leaving the composition lets the next download request permission again.
                showWriteExternalStoragePermission = false
                requestDownloadAgp = isGranted
            },
        )
    }

    // Runs whenever requestDownloadAgp changes, including its reset to false, where the inner
    // check stops any second navigation.
    LaunchedEffect(key1 = requestDownloadAgp) {
        // The sensor is found by comparing each sensor's name with the stored title; if none
        // matches, nothing is applied or navigated.
        agpReport
            ?.sensors
            ?.find { it.name == viewModel.agpReportTargetSensorTitle }
            ?.let { sensor ->
                if (requestDownloadAgp) {
                    viewModel.applySelectedCgmDevice(sensor)
                    goAgpReport()
                    requestDownloadAgp = false
                }
            }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .conditional(agpReport != null) {
                    singleClickable {
                        // Exactly one sensor skips the selector and downloads the default selected
                        // sensor; zero or several sensors go through the toggle, which keeps the
                        // modal closed for zero.
                        if (agpReport?.sensors?.size == 1) {
                            agpReport.defaultSelectedSensor?.let { downloadAgpReport(title = it.title) }
                        } else {
                            // onClicked fires only on this branch, never when a single sensor
                            // downloads directly.
                            toggleCgmDeviceSelector()
                            onClicked()
                        }
                    }
                }
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = stringResource(id = R.string.agp_report), color = contentColor, style = VCTheme.typo.body)
            Icon(
                painter = painterResource(id = R.drawable.ic_24_download),
                contentDescription = null,
                tint = contentColor,
            )
        }
    }
}
