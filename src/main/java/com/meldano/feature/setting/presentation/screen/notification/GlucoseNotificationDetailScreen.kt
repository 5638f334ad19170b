/*
 * Shows and edits the notification settings for one glucose alert type (high, low, very low, or
 * low soon), reading from and writing back through the shared NotificationSettingViewModel. The
 * screen asks the view model to load settings once, then picks the entry for its type out of the
 * collected state on every recomposition. Each control (on/off toggle, threshold picker, interval,
 * ringtone mode, and type-specific rows) sends a modified GlucoseNotifySetting back through
 * setGlucoseNotifySetting. Each control also logs an analytics event, using the per-type mapping
 * functions at the end of the file.
 */
package com.meldano.feature.setting.presentation.screen.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.GlucoseHorizontalPicker
import com.meldano.common_ui.composable.GlucoseHorizontalPickerAttrItem
import com.meldano.common_ui.composable.GlucoseNotificationCondition
import com.meldano.common_ui.composable.GlucoseSettingDepthItem
import com.meldano.common_ui.composable.ToggleButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.GlucoseNotifySetting
import com.meldano.shared_feature.notification.domain.NotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.getNotificationDetailTitleResId
import com.meldano.shared_feature.notification.domain.intervalString
import com.meldano.shared_feature.notification.domain.toNotificationRingtoneModeType
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotificationDto
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import kotlin.NoWhenBranchMatchedException

/**
 * The view model is scoped to the hosting activity rather than to this destination. That lets the
 * interval, ringtone and variation-range screens it navigates to work on the same settings state.
 */
@Composable
fun GlucoseNotificationDetailScreen(
  viewModel: NotificationSettingViewModel = viewModel(NotificationSettingViewModel::class.java, getAppCompatActivity()),
  glucoseType: GlucoseType,
  popBack: () -> Unit,
  navigateToInterval: (GlucoseType) -> Unit,
  navigateToRingtoneMode: (NotificationRingtoneModeType) -> Unit,
  navigateToGlucoseVariationRange: () -> Unit,
) {
  // Keyed on Unit, so the load request runs once when the screen enters composition and not on
  // every recomposition.
  LaunchedEffect(Unit) {
    viewModel.getSettings()
  }
  // Recomputed on each recomposition from the latest emitted settings, so `setting` always
  // reflects the most recent value the view model published for this glucose type.
  val setting = viewModel.notificationSetting.collectAsStateWithLifecycle().value.findGlucoseNotifySettingByGlucoseType(glucoseType)

  // Maps the type to a page event; any type other than the four handled ones throws here before
  // anything is drawn.
  TrackPageView(eventType = glucoseType.toAnalyticsPageEventType())
  // When no per-minute variation is stored, the description and variation row show 3.
  val glucoseVariationPerMin = setting.glucoseNotification.glucoseValuePerMinute ?: 3
  // Holds the threshold shown in the low-soon description, truncated to Int (for example, 70.9
  // becomes 70). It is seeded once from the setting present at first composition and afterwards
  // changes only when the picker finishes scrolling.
  val displayLowSoonGlucoseValue = remember { mutableIntStateOf(setting.glucoseNotification.value.toInt()) }

  AnimatedToolbarLazyColumn(
    modifier = Modifier.fillMaxSize(),
    listState = rememberLazyListState(),
    navigationButton = NavigationButton.Back,
    onNavigationClick = popBack,
    title = stringResource(glucoseType.getNotificationDetailTitleResId()),
  ) {
    item {
      // Only the low-soon screen gets an explanatory sentence, built from the current threshold
      // and the per-minute variation.
      if (glucoseType == GlucoseType.LOW_SOON) {
        Spacer(modifier = Modifier.height(4.dp))
        Text(
          modifier = Modifier.padding(horizontal = 16.dp),
          text = stringResource(
            R.string.notification_glucose_detail_low_soon_desc,
            displayLowSoonGlucoseValue.intValue,
            glucoseVariationPerMin,
          ),
          color = VCTheme.colors.onSurface40,
          style = VCTheme.typo.body,
        )
      }
      Spacer(modifier = Modifier.height(24.dp))
      // Very-low alerts have no on/off switch on this screen; every other type shows one.
      if (glucoseType != GlucoseType.VERY_LOW) {
        // The toggle hands back a copy whose isOn is already the new state, so the negation gives
        // the state before the change. Analytics fire only for types with a toggle event.
        GlucoseNotificationToggle(
          modifier = Modifier.padding(16.dp),
          checked = setting.glucoseNotification.isOn,
          settings = setting,
          onToggle = {
            viewModel.setGlucoseNotifySetting(notifySetting = it, prevEnabled = !it.glucoseNotification.isOn)
            val type = glucoseType.toAnalyticsToggleEventType()
            if (type != null) {
              type.trackWithReceiver(mapOf("set_status" to it.glucoseNotification.isOn.toString()))
            }
          },
        )
      }

      // High alerts trigger above the value and all low variants below it. Low soon labels the
      // value as a starting value; any other type throws.
      val (labelStringResId, condition) = when (glucoseType) {
        GlucoseType.HIGH -> {
          R.string.notification_glucose_value to GlucoseNotificationCondition.Above
        }

        GlucoseType.LOW -> {
          R.string.notification_glucose_value to GlucoseNotificationCondition.Below
        }

        GlucoseType.VERY_LOW -> {
          R.string.notification_glucose_value to GlucoseNotificationCondition.Below
        }

        GlucoseType.LOW_SOON -> {
          R.string.notification_start_glucose_value to GlucoseNotificationCondition.Below
        }

        else -> throw NoWhenBranchMatchedException()
      }
      // Also used for non-low-soon types, so every type's picker starts from the value captured in
      // displayLowSoonGlucoseValue. The bounds come from the setting, and a NOTIFY_HIGH setting
      // gets the High visual style.
      GlucoseHorizontalPicker(
        modifier = Modifier.padding(16.dp),
        title = labelStringResId,
        condition = condition,
        // The picker's starting value is captured once, on first composition
        initialGlucoseValue = remember { displayLowSoonGlucoseValue.intValue },
        minGlucoseValue = setting.minGlucoseValue,
        maxGlucoseValue = setting.maxGlucoseValue,
        pickerAttrItem = if (setting.type == NotifyType.NOTIFY_HIGH) GlucoseHorizontalPickerAttrItem.High else GlucoseHorizontalPickerAttrItem.Normal,
        onScrollFinished = { newGlucoseValue ->
          setting.glucoseNotification = setting.glucoseNotification.copy(value = newGlucoseValue.toFloat())
          if (glucoseType == GlucoseType.LOW_SOON) {
            displayLowSoonGlucoseValue.intValue = newGlucoseValue
          }
          viewModel.setGlucoseNotifySetting(setting)
          glucoseType.toAnalyticsGlucoseValueEventType().trackWithReceiver(
            mapOf("set_status" to newGlucoseValue.toString()),
          )
        },
      )
      // The variation-range row exists only for low soon. Its description combines the localized
      // per-minute unit with the current variation value.
      if (glucoseType == GlucoseType.LOW_SOON) {
        val itemDescription = stringResource(
          R.string.notification_setting_glucose_variation_range_item,
          stringResource(R.string.per_minute),
          glucoseVariationPerMin,
        )
        GlucoseSettingDepthItem(
          modifier = Modifier.padding(16.dp),
          title = R.string.notification_setting_glucose_variation_range,
          description = itemDescription,
          depthDescription = "",
          onClick = {
            navigateToGlucoseVariationRange()
            AnalyticsEventType.noti_lowsoon_glocose_speed.trackWithReceiver()
          },
        )
      }

      // The interval text is derived from the setting; tapping the row passes the glucose type so
      // the interval screen edits the matching entry.
      val intervalString = setting.intervalString()
      GlucoseSettingDepthItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_continuous_status_notify_interval,
        description = intervalString,
        depthDescription = "",
        onClick = {
          navigateToInterval(glucoseType)
          glucoseType.toAnalyticsIntervalEventType().trackWithReceiver()
        },
      )

      // The ringtone mode label is resolved by mapping the notification to its DTO and reading the
      // mode's text resource. Tapping navigates with the ringtone mode type derived from the
      // glucose type.
      val notificationRingtoneMode = stringResource(setting.glucoseNotification.toGlucoseNotificationDto().notificationRingtoneMode.textResId)
      GlucoseSettingDepthItem(
        modifier = Modifier.padding(16.dp),
        title = R.string.notification_ringtone_mode,
        description = notificationRingtoneMode,
        depthDescription = "",
        onClick = {
          navigateToRingtoneMode(glucoseType.toNotificationRingtoneModeType())
          glucoseType.toAnalyticsRingtoneModeEventType().trackWithReceiver()
        },
      )

      // Only very-low alerts offer the persistent sound option. It saves a copy with just
      // isPersistentSoundOn changed and logs the new state.
      if (glucoseType == GlucoseType.VERY_LOW) {
        GlucoseVeryLowContinuousNotifyToggle(
          modifier = Modifier.padding(16.dp),
          checked = setting.glucoseNotification.isPersistentSoundOn,
          onToggle = {
            val newSetting =
              setting.copy(glucoseNotification = setting.glucoseNotification.copy(isPersistentSoundOn = it))
            viewModel.setGlucoseNotifySetting(notifySetting = newSetting)
            AnalyticsEventType.noti_verylow_interval_soundset.trackWithReceiver(mapOf("set_status" to it.toString()))
          },
        )
      }
    }
  }
}

/**
 * Wraps the on/off switch so that turning a NOTIFY_LOW alert off goes through a confirmation
 * dialog. Turning it on, or toggling any other type, reports immediately through onToggle with
 * isOn replaced. The dialog visibility is local remembered state, so it resets if this composable
 * leaves composition.
 */
@Composable
private fun GlucoseNotificationToggle(
  settings: GlucoseNotifySetting,
  modifier: Modifier = Modifier,
  checked: Boolean = true,
  onToggle: (GlucoseNotifySetting) -> Unit,
) {
  var showNotifyLowOffDialog by remember { mutableStateOf(false) }

  // The dialog only ever appears for NOTIFY_LOW, matching the only branch that sets the flag.
  if (showNotifyLowOffDialog && settings.type == NotifyType.NOTIFY_LOW) {
    // The button labelled with the yes text runs onDismissRequest, which turns the alarm off. The
    // button labelled no runs the confirm callback and only closes the dialog.
    VCAlertDialog(
      text = stringResource(R.string.notification_glucose_low_off_dialog),
      dismissButtonText = stringResource(R.string.yes_2),
      onDismissRequest = {
        showNotifyLowOffDialog = false
        onToggle(settings.copy(glucoseNotification = settings.glucoseNotification.copy(isOn = false)))
      },
      confirmButtonText = stringResource(R.string.no),
      onConfirmButtonClick = {
        showNotifyLowOffDialog = false
      },
    )
  }

  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The weight pushes the switch to the trailing edge, with the label taking the remaining
    // width.
    Text(
      modifier = Modifier.weight(1f),
      text = stringResource(R.string.alarm),
      color = VCTheme.colors.onSurface0,
      style = VCTheme.typo.body,
    )
    Spacer(modifier = Modifier.width(16.dp))
    // While the dialog is pending nothing is reported, so `checked` keeps showing the stored on
    // state until the user confirms.
    ToggleButton(
      modifier = Modifier.align(Alignment.CenterVertically),
      checked = checked,
      onToggle = {
        // Turning off the low notification asks for confirmation first
        if (!it && settings.type == NotifyType.NOTIFY_LOW) {
          showNotifyLowOffDialog = true
        } else {
          onToggle(settings.copy(glucoseNotification = settings.glucoseNotification.copy(isOn = it)))
        }
      },
    )
  }
}

/**
 * A stateless row for the very-low persistent sound option, made of a title, a secondary
 * description, and a switch. The caller owns the checked state and receives the raw Boolean from
 * the switch.
 */
@Composable
private fun GlucoseVeryLowContinuousNotifyToggle(
  modifier: Modifier = Modifier,
  checked: Boolean = false,
  onToggle: (Boolean) -> Unit = {},
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = stringResource(R.string.notification_glucose_very_low_continuous_notify),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.body,
      )
      Spacer(modifier = Modifier.height(4.dp))
      Text(
        modifier = Modifier,
        text = stringResource(R.string.notification_glucose_very_low_continuous_notify_desc),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.footnote,
      )
    }
    Spacer(modifier = Modifier.width(16.dp))
    ToggleButton(
      modifier = Modifier.align(Alignment.CenterVertically),
      checked = checked,
      onToggle = onToggle,
    )
  }
}

/**
 * Returns null for very low and for any unlisted type, so the caller skips logging instead of
 * throwing.
 */
private fun GlucoseType.toAnalyticsToggleEventType(): AnalyticsEventType? =
  when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high
    GlucoseType.LOW -> AnalyticsEventType.noti_low
    GlucoseType.VERY_LOW -> null
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon
    else -> null
  }

/**
 * The four mappings below cover the same four types and throw for any other GlucoseType, so a new
 * type must be added to each of them before this screen can show it.
 */
private fun GlucoseType.toAnalyticsPageEventType(): AnalyticsEventType =
  when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high_page
    GlucoseType.LOW -> AnalyticsEventType.noti_low_page
    GlucoseType.VERY_LOW -> AnalyticsEventType.noti_verylow_page
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_page
    else -> throw NoWhenBranchMatchedException()
  }

private fun GlucoseType.toAnalyticsIntervalEventType(): AnalyticsEventType =
  when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high_interval
    GlucoseType.LOW -> AnalyticsEventType.noti_low_interval
    GlucoseType.VERY_LOW -> AnalyticsEventType.noti_verylow_interval
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_interval
    else -> throw NoWhenBranchMatchedException()
  }

private fun GlucoseType.toAnalyticsRingtoneModeEventType(): AnalyticsEventType =
  when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high_mode
    GlucoseType.LOW -> AnalyticsEventType.noti_low_mode
    GlucoseType.VERY_LOW -> AnalyticsEventType.noti_verylow_mode
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_mode
    else -> throw NoWhenBranchMatchedException()
  }

private fun GlucoseType.toAnalyticsGlucoseValueEventType(): AnalyticsEventType =
  when (this) {
    GlucoseType.HIGH -> AnalyticsEventType.noti_high_glucose_level
    GlucoseType.LOW -> AnalyticsEventType.noti_low_glucose_level
    GlucoseType.VERY_LOW -> AnalyticsEventType.noti_verylow_glucose_level
    GlucoseType.LOW_SOON -> AnalyticsEventType.noti_lowsoon_glucose_level
    else -> throw NoWhenBranchMatchedException()
  }
