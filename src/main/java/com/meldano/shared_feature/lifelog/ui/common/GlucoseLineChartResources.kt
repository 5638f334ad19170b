/*
 * Turns the current VCTheme and the common_ui resources into three plain holders for a glucose
 * line chart: LineChartColors, LineChartPainters and LineChartStrings. The three factories do not
 * depend on one another and can be called in any order, but each reads composition locals or
 * remembers state, so each must run inside a composition. The object has no fields, so every call
 * builds a new holder, and the values track the theme, configuration or locale in effect when the
 * caller composes.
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
import com.meldano.shared_feature.lifelog.data.model.LineChartColors
import com.meldano.shared_feature.lifelog.data.model.LineChartPainters
import com.meldano.shared_feature.lifelog.data.model.LineChartStrings

/**
 * UI 색상, 아이콘, 텍스트 등을 제공하는 리소스 관리 객체
 * 리소스와 직접 연결되며, UI에 의존적입니다 (@Composable).
 */
object GlucoseLineChartResources {

    /**
     * Maps every chart role to a VCTheme color token, read during composition so a theme change
     * gives new values on the next recomposition. Several roles share one token: safetyLineColor
     * and safety10TextColor both use graphSafety10, and onSurface0 backs the selected circle, the
     * selected y-axis line, the value text and the icon tint. invisiblePghdColor is the only fixed
     * value, Color.Transparent, so it stays invisible under any theme.
     */
    @Composable
    fun createLineChartColors(): LineChartColors {
        // The high, very-high and safety bands each take their line and area colors from the same
        // token family, for example highLineColor graphHigh with highAreaColor graphHigh90. The
        // selected circle border and the selected pghd icon use surface, the same token as
        // backgroundColor.
        return LineChartColors(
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
            addIconColor = VCTheme.colors.onPrimaryContainer,
            bgmColor = VCTheme.colors.onSurface40,
            unknownColor = VCTheme.colors.onSurface40
        )
    }

    /**
     * Builds all 35 painters with rememberVectorPainter, which stores each painter in the caller's
     * composition at its call position. The call list has no branches, so the slot order is the
     * same on every recomposition and each painter keeps its remembered slot. The painters group
     * as 7 trend arrows, 8 action-point icon and border pairs, 5 workout icon and border pairs,
     * and 2 UI glyphs. The prompt pair draws the chart_unknown drawables.
     */
    @Composable
    fun createLineChartPainters(): LineChartPainters {
        // Each record painter is paired with a border painter that uses the bordered variant of the same
        // drawable.
        return LineChartPainters(
            // 화살표 아이콘
            rapidlyDownVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_rapidly)),
            downVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling)),
            slowlyDownVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_falling_slowly)),
            slowlyUpVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_slowly)),
            normalVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_stable)),
            upVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising)),
            rapidlyUpVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_rising_rapidly)),

            // 액션 포인트 아이콘
            mealVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_food)),
            mealBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_food)),
            insulinVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_insulin)),
            insulinBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_insulin)),
            medicationVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_medicine)),
            medicationBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_medicine)),
            sleepVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_sleep)),
            sleepBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_sleep)),
            weightVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_weight)),
            weightBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_weight)),
            promptVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_unknown)),
            promptBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_unknown)),
            glucoseVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_droplet)),
            glucoseBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_droplet)),
            memoVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_memo)),
            memoBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_memo)),

            // 운동 타입 아이콘
            workoutAerobicVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_aerobic)),
            workoutAerobicBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_aerobic)),
            workoutWalkVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_walk)),
            workoutWalkBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_walk)),
            workoutStrengthVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_strength)),
            workoutStrengthBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_strength)),
            workoutSportsVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_sports)),
            workoutSportsBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_sports)),
            workoutEtcVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_workout_etc)),
            workoutEtcBorderVectorPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_chart_border_workout_etc)),

            // UI 요소
            arrowDownPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_4_arr_down)),
            addPainter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_24_add))
        )
    }

    /**
     * Resolves each label through stringResource during composition, so the text follows the
     * current locale and configuration. The returned holder carries plain Strings, which can be
     * used outside composable scope without further resource lookups.
     */
    @Composable
    fun createLineChartStrings(): LineChartStrings {
        // All 16 strings come from com.meldano.common_ui.R, as the painters do, so a new label has
        // to be added both to the common_ui resources and as a parameter of LineChartStrings.
        return LineChartStrings(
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
