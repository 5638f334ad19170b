/*
 * Classifies one glucose reading into a displayable state and renders it as text or a theme color.
 * getDisplayGlucose, reached from either value source, rounds the reading half-even and picks
 * Empty, Low, High or Original. Each subclass renders its own text, while the shared
 * getGlucoseColor maps the stored rounded value onto a GlucoseTargetRange. In that mapping each
 * band includes its lower bound and excludes its upper one, except the high band, which also
 * includes veryHigh. The color depends only on the value and the range, not on the subclass, and a
 * null value gives onSurface0.
 */
package com.meldano.global.domain.cgm.model

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.domain.cgm.extension.roundToHalfEvenInt

/**
 * Only Original shows the trend; Low and High pass a null displayUnit, while Original and Empty
 * keep their unit.
 */
sealed class DisplayGlucose(
    private val value: Int?,
    val displayUnit: String?,
    val visibleTrend: Boolean,
) {
    /** 기본 혈당값(zoned range) */
    data class Original(
        private val roundedValue: Int,
        private val unit: String,
    ) : DisplayGlucose(value = roundedValue, displayUnit = unit, visibleTrend = true) {
        override fun getDisplayValue(
            context: Context,
            isNotification: Boolean,
        ): String = roundedValue.toString()
    }

    /** 저혈당값(zoned range) */
    data class Low(
        private val roundedValue: Int,
        private val unit: String,
        private val minValue: Int,
    ) : DisplayGlucose(value = roundedValue, displayUnit = null, visibleTrend = false) {
        override fun getDisplayValue(
            context: Context,
            isNotification: Boolean,
        ): String =
            if (isNotification) {
                // In a notification the rounded min bound and the unit go into the text instead of
                // the reading itself.
                context.getString(R.string.notification_low_glucose_value, minValue, unit)
            } else {
                context.getString(R.string.tooltip_low)
            }
    }

    /** 고혈당값(zoned range) */
    data class High(
        private val roundedValue: Int,
        private val unit: String,
        private val maxValue: Int,
    ) : DisplayGlucose(value = roundedValue, displayUnit = null, visibleTrend = false) {
        override fun getDisplayValue(
            context: Context,
            isNotification: Boolean,
        ): String =
            if (isNotification) {
                // Same as Low, but with the rounded max bound.
                context.getString(R.string.notification_high_glucose_value, maxValue, unit)
            } else {
                context.getString(R.string.tooltip_high)
            }
    }

    /** 혈당값 없음 */
    data class Empty(
        private val unit: String,
    ) : DisplayGlucose(value = null, displayUnit = unit, visibleTrend = false) {
        override fun getDisplayValue(
            context: Context,
            isNotification: Boolean,
        ): String = "--"
    }

    companion object {
        fun OptionalGlucoseValue.toDisplayGlucose(): DisplayGlucose = getDisplayGlucose(value, unit, min, max)

        fun GlucoseValue.toDisplayGlucose(): DisplayGlucose = getDisplayGlucose(value, unit, min, max)

        fun getDisplayGlucose(
            value: Float?,
            unit: String,
            min: Float?,
            max: Float?,
        ): DisplayGlucose {
            // null일 경우 Empty
            if (value == null) {
                // Empty still carries the unit as displayUnit, even though its text is only the
                // dash placeholder.
                return Empty(unit)
            }

            // The rounded reading is compared with the unrounded bounds: 69.5 rounds half-even to
            // 70, so with min 70.0 it is Original, while 68.5 rounds to 68 and gives Low(68, unit,
            // 70).
            val roundedValue = value.roundToHalfEvenInt()
            // min is checked first, so it wins if both bounds apply; a null bound turns that check
            // off.
            return when {
                // 전달받은 value가 적정 범위보다 낮으면 Low 반환
                min != null && roundedValue < min -> Low(roundedValue, unit, min.roundToHalfEvenInt())
                // 전달받은 value가 적정 범위보다 높으면 High 반환
                max != null && roundedValue > max -> High(roundedValue, unit, max.roundToHalfEvenInt())
                // 그 외 기본값 Original(정상값) 반환
                else -> Original(roundedValue, unit)
            }
        }
    }

    /** 텍스트값 */
    abstract fun getDisplayValue(
        context: Context,
        isNotification: Boolean = false,
    ): String

    /**
     * 혈당의 구간 별 색상값 반환
     */
    @Composable
    fun getGlucoseColor(range: GlucoseTargetRange = GlucoseTargetRange.default): Color =
        value?.let { value ->
            when (value) {
                in Int.MIN_VALUE until range.veryLow -> VCTheme.colors.graphLow40
                in range.veryLow until range.low -> VCTheme.colors.graphLow
                in range.low until range.high -> VCTheme.colors.graphSafety10
                in range.high..range.veryHigh -> VCTheme.colors.graphHigh
                else -> VCTheme.colors.graphHigh40
            }
        } ?: VCTheme.colors.onSurface0
}
