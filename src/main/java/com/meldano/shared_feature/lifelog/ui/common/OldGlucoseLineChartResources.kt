/*
 * Builds the colour, icon-painter and string holders for the old glucose line chart from the
 * current theme and app resources. Each of the three functions is @Composable because it reads
 * VCTheme.colors, remembers vector painters or resolves string resources, so it can only be called
 * during composition. The functions share no state, and each call builds a new holder from
 * whatever theme and configuration is current.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.chart.old.data.VCLineChartColors
import com.meldano.foundation.chart.old.data.VCLineChartPainters
import com.meldano.foundation.chart.old.data.VCLineChartStrings

object OldGlucoseLineChartResources {
    /**
     * Maps each chart role to a theme colour. Several roles share one colour: safetyLineColor and
     * safety10TextColor both use graphSafety10, and the selected circle, selected PGHD circle,
     * value text and icon tint all use onSurface0. invisiblePghdColor is the only entry that
     * ignores the theme, since it is fixed to Color.Transparent.
     */
    @Composable
    fun createLineChartColors(): VCLineChartColors {
        // A new VCLineChartColors is built on every call, because this function remembers nothing.
        return VCLineChartColors(
            backgroundColor = VCTheme.colors.surface,
            veryHighLineColor = VCTheme.colors.graphHigh40,
            veryHighAreaColor = VCTheme.colors.graphHigh80,
            highLineColor = VCTheme.colors.graphHigh,
            highAreaColor = VCTheme.colors.graphHigh90,
            safetyLineColor = VCTheme.colors.graphSafety10,
            safetyAreaColor = VCTheme.colors.graphSafety90,
            safety10TextColor = VCTheme.colors.graphSafety10,
            safety40TextColor = VCTheme.colors.graphSafety40,
            lowColor = VCTheme.colors.graphLow,
            veryLowColor = VCTheme.colors.graphLow40,
            xAxisLineColor = VCTheme.colors.secondaryLine,
            xAxisBottomLineColor = VCTheme.colors.line,
            xAxisPathEffectLineColor = VCTheme.colors.onSurface0,
            xAxisDiffLineColor = VCTheme.colors.onSurface0,
            yAxisLineColor = VCTheme.colors.line,
            yAxisSelectedLineColor = VCTheme.colors.onSurface0,
            yAxisPathEffectLineColor = VCTheme.colors.line,
            yAxisBaseLineColor = VCTheme.colors.onSurface40,
            cloudyLineColor = VCTheme.colors.onSurface40,
            selectedCircleColor = VCTheme.colors.onSurface0,
            selectedCircleBorderColor = VCTheme.colors.surface,
            selectedPghdCircleColor = VCTheme.colors.onSurface0,
            selectedPghdIconColor = VCTheme.colors.surface,
            unselectedPghdIconColor = VCTheme.colors.onSurface60,
            invisiblePghdColor = Color.Transparent,
            timeTextColor = VCTheme.colors.onBackground40,
            valueTextColor = VCTheme.colors.onSurface0,
            valueCloudyTextColor = VCTheme.colors.onSurface40,
            iconTintColor = VCTheme.colors.onSurface0,
            addIconBackgroundColor = VCTheme.colors.onPrimaryContainer,
            bgmColor = VCTheme.colors.onSurface40,
            unknownColor = VCTheme.colors.onSurface40
        )
    }

    /**
     * Supplies painters for the seven trend levels from falling rapidly to rising rapidly, an
     * unknown trend, lifelog event icons, five workout kinds, and separate selected and unselected
     * prompt icons.
     */
    @Composable
    fun createLineChartPainters(): VCLineChartPainters {
        // Each painter comes from rememberVectorPainter, so within a composition it is kept across
        // recompositions instead of being rebuilt. arrowDownPainter is the only entry that uses a
        // 4-size drawable, while every other entry uses a 24-size icon.
        return VCLineChartPainters(
            rapidlyDownVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_rapidly)),
            downVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling)),
            slowlyDownVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_slowly)),
            slowlyUpVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_slowly)),
            normalVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_stable)),
            upVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising)),
            rapidlyUpVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_rapidly)),
            unknownVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_unknown)),
            mealVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_food)),
            insulinVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_insulin)),
            medicationVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_medicine)),
            sleepVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_sleep)),
            weightVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_weight)),
            promptUnSelectedVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_help)),
            promptSelectedVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_help_pghd)),
            glucoseVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_droplet)),
            memoVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_memo)),
            workoutAerobicVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_aerobic)),
            workoutWalkVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_walk)),
            workoutStrengthVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_strength)),
            workoutSportsVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_sports)),
            workoutEtcVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_etc)),
            arrowDownPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_4_arr_down)),
            addPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_add))
        )
    }

    /**
     * Resolves each chart label through stringResource, so the text follows the current
     * configuration's locale and is read again when a recomposition runs after a configuration
     * change.
     */
    @Composable
    fun createLineChartStrings(): VCLineChartStrings {
        // unitMgDl is filled from the blood_glucose_unit resource, and the AM/PM and hour labels
        // come from separate resources rather than a single time format.
        return VCLineChartStrings(
            amString = stringResource(R.string.am_unit),
            pmString = stringResource(R.string.pm_unit),
            hourString = stringResource(R.string.hour),
            averageGlucoseString = stringResource(R.string.average_glucose),
            calibrationString = stringResource(R.string.calibrated),
            glucoseHighString = stringResource(R.string.glucose_high),
            glucoseNormalString = stringResource(R.string.glucose_normal),
            glucoseLowString = stringResource(R.string.glucose_low),
            unitMgDl = stringResource(R.string.blood_glucose_unit),
            beforeMealString = stringResource(R.string.before_meal),
            hourFormatString = stringResource(R.string.hour_format),
            tooltipHighString = stringResource(R.string.tooltip_high),
            tooltipLowString = stringResource(R.string.tooltip_low),
            exerciseStartString = stringResource(R.string.exercise_start),
            exerciseEndString = stringResource(R.string.exercise_end),
            exerciseAfterOneHourString = stringResource(R.string.exercise_after_one_hour)
        )
    }
}
