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
     * Builds a new VCLineChartColors on every call. Nothing here is remembered.
     */
    @Composable
    fun createLineChartColors(): VCLineChartColors {
        // Every color is read from VCTheme at call time, so a theme change gives new values on
        // recomposition. horizontalLineDefault is transparent, so unselected horizontal lines are
        // invisible and only the selected one shows.
        return VCLineChartColors(
            surface = VCTheme.colors.surface,
            highBand = VCTheme.colors.graphHigh40,
            warningBand = VCTheme.colors.graphHigh80,
            warning = VCTheme.colors.graphHigh,
            danger = VCTheme.colors.graphHigh90,
            safetyBandStrong = VCTheme.colors.graphSafety10,
            safetyDashLine = VCTheme.colors.graphSafety90,
            safetyBandWeak = VCTheme.colors.graphSafety10,
            safetyFrame = VCTheme.colors.graphSafety40,
            lowSolidLine = VCTheme.colors.graphLow,
            lowDashLine = VCTheme.colors.graphLow40,
            averageLine = VCTheme.colors.secondaryLine,
            averageText = VCTheme.colors.line,
            labelText = VCTheme.colors.onSurface0,
            axisText = VCTheme.colors.onSurface0,
            closedCircleOutline = VCTheme.colors.line,
            closedCircleFill = VCTheme.colors.onSurface0,
            openCircleOutline = VCTheme.colors.line,
            dateBorder = VCTheme.colors.onSurface40,
            dateBackground = VCTheme.colors.onSurface40,
            tooltipBorder = VCTheme.colors.onSurface0,
            tooltipBackground = VCTheme.colors.surface,
            tooltipText = VCTheme.colors.onSurface0,
            tooltipDate = VCTheme.colors.surface,
            verticalLine = VCTheme.colors.onSurface60,
            horizontalLineDefault = Color.Transparent,
            horizontalLineSelected = VCTheme.colors.onBackground40,
            navigationButtonOutline = VCTheme.colors.onSurface0,
            navigationButtonIcon = VCTheme.colors.onSurface40,
            navigationButtonActiveIcon = VCTheme.colors.onSurface0,
            navigationButtonActiveBackground = VCTheme.colors.onPrimaryContainer,
            averageBadgeText = VCTheme.colors.onSurface40,
            averageBadgeBackground = VCTheme.colors.onSurface40
        )
    }

    /**
     * Each painter is remembered by its position in the composition. Calling this from one stable
     * place reuses the same painters across recompositions, while calling it conditionally or in a
     * varying order would recreate them. Drawables come from the common_ui R class, not this
     * module's.
     */
    @Composable
    fun createLineChartPainters(): VCLineChartPainters {
        return VCLineChartPainters(
            fallingRapidly = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_rapidly)),
            falling = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling)),
            fallingSlowly = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_slowly)),
            risingSlowly = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_slowly)),
            stable = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_stable)),
            rising = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising)),
            risingRapidly = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_rapidly)),
            unknown = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_unknown)),
            emotionFood = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_food)),
            emotionInsulin = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_insulin)),
            emotionMedicine = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_medicine)),
            emotionSleep = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_sleep)),
            emotionWeight = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_weight)),
            emotionOther = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_help)),
            emotionPGHD = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_help_pghd)),
            emotionWhat = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_droplet)),
            tag = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_memo)),
            aerobic = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_aerobic)),
            walk = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_walk)),
            strength = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_strength)),
            sports = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_sports)),
            other = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_workout_etc)),
            dropdownArrow = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_4_arr_down)),
            tooltipIcon = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_add))
        )
    }

    /**
     * Each string resolves through stringResource against the current configuration, so a locale
     * change recomposes with new text. All keys live in common_ui resources.
     */
    @Composable
    fun createLineChartStrings(): VCLineChartStrings {
        return VCLineChartStrings(
            amUnit = stringResource(R.string.am_unit),
            pmUnit = stringResource(R.string.pm_unit),
            hour = stringResource(R.string.hour),
            averageGlucose = stringResource(R.string.average_glucose),
            calibrated = stringResource(R.string.calibrated),
            glucoseHigh = stringResource(R.string.glucose_high),
            glucoseNormal = stringResource(R.string.glucose_normal),
            glucoseLow = stringResource(R.string.glucose_low),
            bloodGlucoseUnit = stringResource(R.string.blood_glucose_unit),
            beforeMeal = stringResource(R.string.before_meal),
            hourFormat = stringResource(R.string.hour_format),
            tooltipHigh = stringResource(R.string.tooltip_high),
            tooltipLow = stringResource(R.string.tooltip_low),
            exerciseStart = stringResource(R.string.exercise_start),
            exerciseEnd = stringResource(R.string.exercise_end),
            exerciseAfterOneHour = stringResource(R.string.exercise_after_one_hour)
        )
    }
}
