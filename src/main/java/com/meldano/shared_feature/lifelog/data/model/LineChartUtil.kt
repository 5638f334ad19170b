/*
 * Helps draw the lifelog line chart in four ways: it detects readings beyond a device's range,
 * computes chart heights, toggles the expand state of an Interaction, and assigns painters to
 * records. Device checks compare a reading with the bounds held on DeviceType, then map it to a
 * DeviceClampedValue. All three height helpers start from the shared screenHeight and subtract
 * fixed sizes, the margins and content height from the chart state, and a separator that depends
 * on fontScale, locale and orientation. expand gets its height from getExpandHeight.
 * setRecordIcons changes the records inside the state in place.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.isPortrait
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Point
import com.meldano.foundation.chart.common.extension.configuration
import com.meldano.foundation.chart.common.extension.fontScale
import com.meldano.foundation.chart.common.extension.screenHeight
import com.meldano.foundation.chart.linechart.LineChartState
import java.util.Locale

object LineChartUtil {
    /**
     * Returns null when the device is neither ISENSE nor FENDARIA or the reading lies inside that
     * device's range; otherwise it names the out-of-range side.
     */
    fun Point.toDeviceClampedValue(): DeviceClampedValue? {
        // If there is no DEVICE_COMPANY entry, deviceType is null, so every branch fails and the
        // result is null.
        val deviceType = (extraInfo["DEVICE_COMPANY"] as String?)?.getDeviceType()
        // The stored unclamped value is preferred over yValue, so a point that was already plotted
        // at a clamped y still reports which side it fell on; toInt throws if the stored string is
        // not an integer.
        val nonClampedValue = (extraInfo["DEVICE_NON_CLAMPED_VALUE"] as String?)?.toInt() ?: this.yValue

        return when {
            // The comparisons are strict, so a reading exactly at minValue or maxValue counts as
            // in range and gives null.
            deviceType == DeviceType.ISENSE && nonClampedValue < DeviceType.ISENSE.minValue -> DeviceClampedValue.ISENSE_LOW
            deviceType == DeviceType.ISENSE && nonClampedValue > DeviceType.ISENSE.maxValue -> DeviceClampedValue.ISENSE_HIGH

            deviceType == DeviceType.FENDARIA && nonClampedValue < DeviceType.FENDARIA.minValue -> DeviceClampedValue.FENDARIA_LOW
            deviceType == DeviceType.FENDARIA && nonClampedValue > DeviceType.FENDARIA.maxValue -> DeviceClampedValue.FENDARIA_HIGH

            else -> null
        }
    }

    /**
     * Unlike the Point version, this returns a number: the clamped value of the matching side, or
     * the receiver unchanged when it is in range or the device is neither type.
     */
    fun Int.toDeviceClampedValue(deviceType: DeviceType) = when {
        deviceType == DeviceType.ISENSE && this < DeviceType.ISENSE.minValue -> DeviceClampedValue.ISENSE_LOW.clampedValue
        deviceType == DeviceType.ISENSE && this > DeviceType.ISENSE.maxValue -> DeviceClampedValue.ISENSE_HIGH.clampedValue

        deviceType == DeviceType.FENDARIA && this < DeviceType.FENDARIA.minValue -> DeviceClampedValue.FENDARIA_LOW.clampedValue
        deviceType == DeviceType.FENDARIA && this > DeviceType.FENDARIA.maxValue -> DeviceClampedValue.FENDARIA_HIGH.clampedValue

        else -> this
    }

    /**
     * For example, a 600dp screen gives 240dp, which is under 280dp, so the height becomes 210dp;
     * with 20dp and 30dp margins that leaves 160dp. An 800dp screen gives 320dp, which minus 50dp
     * leaves 270dp.
     */
    fun getDefaultHeight(topMargin: Dp, bottomMargin: Dp) = screenHeight.times(0.4f)
        .let {
            if(it < 280.dp) 210.dp else it
        }.minus(topMargin + bottomMargin)

    internal fun Interaction.expand(state: LineChartState, isFriendDiary: Boolean = false) {
        // The height is written before the flag, so anything observing isExpanded already sees the
        // new height.
        expandHeight.value = getExpandHeight(state, isFriendDiary)
        isExpanded.value = true
    }

    /**
     * For example, a 400dp screen with 150dp content, 10dp margins on each side and no separator
     * gives 400 − (56+10+150+10+0+16) = 158dp. The result is not clamped, so it can be negative.
     */
    fun getLandscapeHeight(
        state: LineChartState
    ): Dp {

        val screenHeight = screenHeight
        val contentHeight = state.size.height
        val topMargin = state.size.topMargin
        val bottomMargin = state.size.bottomMargin
        val editIconSize = 56.dp
        val lineSeparatorSize = if (requiredLineSeparator()) 12.dp else 0.dp
        val safePadding = 16.dp

        val childrenHeight = editIconSize +
                topMargin +
                contentHeight +
                bottomMargin +
                lineSeparatorSize +
                safePadding

        return screenHeight - childrenHeight
    }

    fun getExpandHeight(
        state: LineChartState,
        isFriendDiary: Boolean = false
    ): Dp {
        val screenHeight = screenHeight
        val contentHeight = state.size.height
        val topMargin = state.size.topMargin
        val bottomMargin = state.size.bottomMargin
        val editIconSize = 56.dp
        val lineSeparatorSize = if(requiredLineSeparator()) 12.dp else 0.dp

        val titleHeight = 62.dp
        val minSafePadding = 52.dp

        val paddingSum = editIconSize +
                topMargin +
                contentHeight +
                bottomMargin +
                lineSeparatorSize +
                (if (isFriendDiary) {
                    0.dp
                } else {
                    titleHeight
                }) +
                minSafePadding
        // Example: an 800dp screen, 200dp content, 20dp margins, no separator and not a friend
        // diary gives a sum of 410dp and a height of 390dp, which becomes 334dp after the line
        // below. A friend diary sums to 348dp and returns 452dp.
        var expandedHeight = screenHeight - paddingSum

        // For a non-friend diary the edit icon size is subtracted a second time, on top of its
        // share in paddingSum.
        if (!isFriendDiary) expandedHeight -= editIconSize

        return expandedHeight
    }

    /**
     * All three conditions must hold at once: a font scale above 1.3, a default language other
     * than English, and portrait orientation.
     */
    fun requiredLineSeparator() =
        fontScale > 1.3F &&
            Locale.getDefault().language != Locale.ENGLISH.language &&
            isPortrait(configuration)


    /**
     * With the default argument, expandHeight collapses to 0dp.
     */
    internal fun Interaction.shrink(height: Dp = 0.dp) {
        expandHeight.value = height
        isExpanded.value = false
    }

    fun setRecordIcons(state: LineChartState, lineChartPainters: LineChartPainters) {

        state.blockList.forEach{ block ->
            block.recordList.forEach {
                // The selected variant asks getPainter with true and icon below asks with false;
                // records with isShowIcon false get null for both.
                it.selectedIcon = if (it.isShowIcon) {
                    val feedItemDataType = it.type.getDataType()
                    when (feedItemDataType) {
                        FeedItemDataType.WORKOUT -> {
                            // A workout record picks its painter by the subtype stored in
                            // extraInfo, so a missing subtype leaves the icon null.
                            val workoutSubType = (it.extraInfo["WORKOUT_SUBTYPE"] as String?)?.getWorkoutSubType()
                            workoutSubType?.getPainter(
                                lineChartPainters,
                                true
                            )
                        }
                        else -> feedItemDataType.getPainter(
                            lineChartPainters,
                            true
                        )
                    }
                } else {
                    null
                }
                it.icon = if (it.isShowIcon) {
                    val feedItemDataType = it.type.getDataType()
                    when (feedItemDataType) {
                        FeedItemDataType.WORKOUT -> {
                            val workoutSubType = (it.extraInfo["WORKOUT_SUBTYPE"] as String?)?.getWorkoutSubType()
                            workoutSubType?.getPainter(
                                lineChartPainters,
                                false
                            )
                        }
                        else -> feedItemDataType.getPainter(
                            lineChartPainters,
                            false
                        )
                    }
                } else {
                    null
                }
            }
        }
    }
}
