package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.shared_feature.lifelog.data.model.LineChartColors
import com.meldano.shared_feature.lifelog.data.model.LineChartPainters
import com.meldano.shared_feature.lifelog.data.model.LineChartStrings

/**
 * UI 색상, 아이콘, 텍스트 등을 제공하는 리소스 관리 객체
 * 리소스와 직접 연결되며, UI에 의존적입니다 (@Composable).
 */
object GlucoseLineChartResources {

    /**
     * Reads VCTheme, so it must run inside composition under that theme. The colors follow
     * whichever theme is active when it runs.
     */
    @Composable
    fun createLineChartColors(): LineChartColors {
        // Several fields share one theme token. For example, nilArea and normal both use
        // graphSafety10, and tooltipBox, tooltipText and line all use onSurface0. Changing a token
        // in VCTheme moves all of them. measurementCardText is always transparent here.
        return LineChartColors(
            mainContainer = VCTheme.colors.surface,
            backgroundArea = VCTheme.colors.graphHigh40,
            topAreaEdge = VCTheme.colors.graphHigh80,
            overHigh = VCTheme.colors.graphHigh,
            high = VCTheme.colors.graphHigh90,
            nilArea = VCTheme.colors.graphSafety10,
            highBarOpacity = VCTheme.colors.graphSafety90,
            normal = VCTheme.colors.graphSafety10,
            normalBarOpacity = VCTheme.colors.graphSafety40,
            low = VCTheme.colors.graphLow,
            underLow = VCTheme.colors.graphLow40,
            topDashOpacity = VCTheme.colors.secondaryLine,
            gridLine = VCTheme.colors.line,
            tooltipBox = VCTheme.colors.onSurface0,
            tooltipText = VCTheme.colors.onSurface0,
            tooltipBorder = VCTheme.colors.line,
            line = VCTheme.colors.onSurface0,
            verticalLine = VCTheme.colors.line,
            averageGlucosePoint = VCTheme.colors.onSurface40,
            averageGlucoseText = VCTheme.colors.onSurface40,
            selectedPoint = VCTheme.colors.onSurface0,
            useBackground = VCTheme.colors.surface,
            backgroundText = VCTheme.colors.onSurface0,
            measurementCard = VCTheme.colors.surface,
            measurementCardRipple = VCTheme.colors.onSurface60,
            measurementCardText = Color.Transparent,
            labelText = VCTheme.colors.onBackground40,
            labelName = VCTheme.colors.onSurface0,
            bottomPopupSubheader = VCTheme.colors.onSurface40,
            bottomPopupName = VCTheme.colors.onSurface0,
            bottomPopupSuccessCard = VCTheme.colors.onPrimaryContainer,
            bottomPopupFailCard = VCTheme.colors.onSurface40,
            bottomPopupFailText = VCTheme.colors.onSurface40
        )
    }

    /**
     * Each painter loads a vector resource and is wrapped by rememberVectorPainter, so it survives
     * recomposition at this call position. Calling the function from another position builds a
     * separate set, so callers should hold on to the returned object.
     */
    @Composable
    fun createLineChartPainters(): LineChartPainters {
        // Arrow field names do not match drawable names one to one. iconArrowNil shows
        // falling_slowly, and iconArrowStraight shows stable. The drawable decides what appears.
        // Each iconX is paired with an iconForX that uses the bordered variant of the same
        // drawable.
        return LineChartPainters(
            // 화살표 아이콘
            iconArrowDown = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_rapidly)),
            iconArrowSlightDown = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling)),
            iconArrowNil = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_slowly)),
            iconArrowSlightUp = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_slowly)),
            iconArrowStraight = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_stable)),
            iconArrowUp = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising)),
            iconArrowTopUp = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_rapidly)),

            // 액션 포인트 아이콘
            iconMeal = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_food)),
            iconForMeal = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_food)),
            iconInjection = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_insulin)),
            iconForInjection = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_insulin)),
            iconInsulin = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_medicine)),
            iconForInsulin = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_medicine)),
            iconSleep = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_sleep)),
            iconForSleep = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_sleep)),
            iconWeight = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_weight)),
            iconForWeight = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_weight)),
            iconEtc = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_unknown)),
            iconForEtc = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_unknown)),
            iconGlucose = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_droplet)),
            iconForGlucose = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_droplet)),
            iconSymptom = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_memo)),
            iconForSymptom = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_memo)),

            // 운동 타입 아이콘
            iconWorkoutAerobic = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_aerobic)),
            iconForAerobic = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_aerobic)),
            iconWorkoutWalk = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_walk)),
            iconForWalk = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_walk)),
            iconWorkoutStrength = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_strength)),
            iconForStrength = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_strength)),
            iconWorkoutSport = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_sports)),
            iconForSport = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_sports)),
            iconWorkoutEtc = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_etc)),
            iconForEtcWorkout = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_etc)),

            // UI 요소
            chevronDownIcon = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_4_arr_down)),
            addLogIcon = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_add))
        )
    }

    /**
     * stringResource resolves against the current configuration, so these texts follow the active
     * locale and refresh on recomposition.
     */
    @Composable
    fun createLineChartStrings(): LineChartStrings {
        // cgmPreparing reads the calibrated string key, so its text is whatever that key holds.
        // hourFormatString is a format pattern, and callers must supply the arguments its
        // placeholders expect.
        return LineChartStrings(
            amUnit = stringResource(R.string.am_unit),
            pmUnit = stringResource(R.string.pm_unit),
            hour = stringResource(R.string.hour),
            averageGlucose = stringResource(R.string.average_glucose),
            cgmPreparing = stringResource(R.string.calibrated),
            highGlucoseLegend = stringResource(R.string.glucose_high),
            normalGlucoseLegend = stringResource(R.string.glucose_normal),
            lowGlucoseLegend = stringResource(R.string.glucose_low),
            bloodGlucoseUnit = stringResource(R.string.blood_glucose_unit),
            beforeMeal = stringResource(R.string.before_meal),
            hourFormatString = stringResource(R.string.hour_format),
            tooltipHigh = stringResource(R.string.tooltip_high),
            tooltipLow = stringResource(R.string.tooltip_low),
            exerciseStart = stringResource(R.string.exercise_start),
            exerciseEnd = stringResource(R.string.exercise_end),
            exerciseAfterOneHour = stringResource(R.string.exercise_after_one_hour)
        )
    }
}
