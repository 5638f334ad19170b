/*
 * Shows today's step count, when it last synced, a switch that turns the step counter on or off,
 * and a list of daily step records. Four flows from StepCounterViewModel drive the display, and
 * daily records are loaded once when the screen enters composition. The switch never changes the
 * registration itself: it raises one of two dialog flags, and StepCounterPermissionModal calls
 * back to start or unregister the counter. Starting requires a battery-optimization exemption, so
 * a system request is launched first when the app lacks it. Whenever the view model reports the
 * counter as started, the after-meal walking notification is enabled through
 * NotificationSettingViewModel.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.composable.StepCounterPermissionModal
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.extension.iso8601StringToLocalDateTime
import com.meldano.global.domain.StepCounterViewModel
import com.meldano.global.domain.model.DailyStepCounterState
import com.meldano.global.domain.permission.stepCounterPermissionGroup
import com.meldano.shared_feature.notification.domain.NotifySetting
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.collectLatest

/**
 * Both view models come from the store owner returned by getAppCompatActivity, not from the
 * navigation destination, so their state outlives this screen and can be shared with other screens
 * that use the same owner.
 */
@Composable
fun StepCounterScreen(
    stepCounterViewModel: StepCounterViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    notificationSettingViewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    onBack: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value afterwards.
    val isStepCounterRegistered by stepCounterViewModel.isStepCounterRegistered.collectAsStateWithLifecycle()
    val stepCounter by stepCounterViewModel.stepCounter.collectAsStateWithLifecycle()
    val stepCounterSyncTime by stepCounterViewModel.stepCounterSyncTime.collectAsStateWithLifecycle()
    val dailyStepCounterStateList by stepCounterViewModel.dailyStepCounterStateList.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // Shown once the step counter starts, either directly or after the battery optimization exemption is granted.
    val stepCounterOnToastMessage = stringResource(R.string.step_counter_on_dialog_complete)
    // The callback ignores the result code and asks isIgnoringBatteryOptimizations again. The
    // counter starts and the toast appears only if the exemption is in effect on return; a
    // declined request does nothing.
    val ignoringBatteryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        if (stepCounterViewModel.isIgnoringBatteryOptimizations()) {
            stepCounterViewModel.start()
            SingleToast.show(
                context = context,
                message = stepCounterOnToastMessage
            )
        }
    }

    // The package URI names this app, so the system dialog asks about this app only.
    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
        data = Uri.parse("package:${context.packageName}")
    }

    // Each new count animates from the value on screen over 200 ms with no delay. A jump from 1200
    // to 1500 steps shows intermediate counts rather than snapping.
    val animatedStepCounter = animateIntAsState(
        targetValue = stepCounter.toInt(),
        animationSpec = tween(200, 0, FastOutSlowInEasing),
        label = "animatedStepCounter"
    )

    // Rebuilt on every animation frame, so the grouping from convertDecimalFormat applies to each
    // intermediate value too.
    val stepCounterString = stepCounterViewModel.convertDecimalFormat(animatedStepCounter.value) + stringResource(R.string.unit_step)
    // A blank sync time yields an empty string, and the caption below is then skipped entirely.
    val stepCounterLastSyncTimeString = if (stepCounterSyncTime.isNotBlank()) {
        // The parsed local time is read as UTC and shifted into the device zone before formatting.
        // For example, 06:05 UTC on a device at UTC+9 renders as "PM 3:05" with English markers.
        // The AM/PM marker comes first, and its text follows the default locale.
        val formattedTime = DateTimeFormatter.ofPattern("a h:mm").format(
            stepCounterSyncTime.iso8601StringToLocalDateTime().toInstant(ZoneOffset.UTC).atZone(ZoneId.systemDefault()).toLocalDateTime()
        )
        val stepCounterLastSyncTimeString = stringResource(R.string.step_counter_last_sync_time)
        "$stepCounterLastSyncTimeString $formattedTime"
    } else {
        ""
    }

    // These use plain remember rather than rememberSaveable, so an open dialog is dismissed if the
    // activity is recreated.
    val isShowStepCounterOnDialog = remember { mutableStateOf(false) }
    val isShowStepCounterOffDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once per entry into composition, and again if the screen leaves and
    // comes back.
    LaunchedEffect(Unit) {
        stepCounterViewModel.getDailySteps()
    }

    // Only true emissions act. A later false does not disable the walking notification, and a
    // repeated true sets the same setting again.
    LaunchedEffect(stepCounterViewModel.isStepCounterStarted) {
        stepCounterViewModel.isStepCounterStarted.collectLatest { isStepCounterStarted ->
            if (isStepCounterStarted) {
                notificationSettingViewModel.setSetting(
                    notifySetting = NotifySetting(enabled = true, type = NotifyType.NOTIFY_AFTER_MEAL_WALKING)
                )
            }
        }
    }

    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = onBack,
        title = stringResource(id = R.string.today_step_counter),
    ) {
        // A single header item holds the count, the sync caption and the switch, so they scroll
        // together above the daily cards.
        item {
            Text(
                text = stepCounterString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 0.dp),
                color = VCTheme.colors.onBackground0,
                style = VCTheme.typo.title1B
            )

            if (!stepCounterLastSyncTimeString.isBlank()) {
                Text(
                    text = stepCounterLastSyncTimeString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.caption1
                )
            }
            Spacer(modifier = Modifier.height(24.dp))

            // checked mirrors the view model, so the switch stays in its old position until the
            // dialog flow actually registers or unregisters the counter.
            SelectDataItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                title = R.string.request_step_counter_permission,
                description = stringResource(R.string.request_step_counter_permission_description),
                checked = isStepCounterRegistered,
                onToggle = { checked ->
                    if (checked) {
                        isShowStepCounterOnDialog.value = true
                    } else {
                        isShowStepCounterOffDialog.value = true
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Each element is itself a list of records, and each list renders as one card.
        items(dailyStepCounterStateList) { dailyStepCounterState ->
            DailyStepCounterItem(
                dailyStepCounterState
            )
        }
    }

    // The modal receives the mutable dialog flags directly, so it can both read and clear them.
    StepCounterPermissionModal(
        isStepCounterRegistered = isStepCounterRegistered,
        isShowStepCounterOnDialog = isShowStepCounterOnDialog,
        isShowStepCounterOffDialog = isShowStepCounterOffDialog,
        stepCounterPermissionGroup = stepCounterPermissionGroup,
        onRegisterStepCounterSensorListener = {
            if (stepCounterViewModel.isIgnoringBatteryOptimizations()) {
                stepCounterViewModel.start()
                SingleToast.show(
                    context = context,
                    message = stepCounterOnToastMessage
                )
            } else {
                // Starting is deferred to the launcher callback, which runs after the user returns
                // from the system request.
                ignoringBatteryLauncher.launch(intent)
            }
        },
        onUnregisterStepCounterSensorListener = {
            stepCounterViewModel.unregisterStepCounterSensorListener()
        }
    )
}

/**
 * Draws one rounded card with a row per record: the date takes the remaining width on the left,
 * and the step text sits at the right edge. An empty list still draws the card background.
 */
@Composable
fun DailyStepCounterItem(
    item: List<DailyStepCounterState>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .background(VCTheme.colors.surface99, RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        item.forEach { record ->
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = record.dateString,
                    modifier = Modifier
                        .padding(16.dp)
                        .weight(1f),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body
                )
                Text(
                    text = record.stepCounterString,
                    modifier = Modifier
                        .padding(16.dp),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body
                )
            }
        }
    }
}
