package com.meldano.foundation.chart.common

import com.meldano.foundation.chart.common.data.Point

class DefaultYAxisStrategy(
    override val defaultMin: Float = 50f,
    override val defaultMax: Float = 200f,
    override val visibleMin: Float = 40f,
    override var visibleMax: Float = 500f,
    override val roundingFactor: Int = 50,
    override val valuesStep: Int = 50,
) : YAxisStrategy {

    /**
     * 현재 차트에 표시될 pointList 의 최소값, 최대값을 계산한다.
     *
     * 최소값 규칙:
     *   min > defaultMin 일 때, defaultMin 을 사용하도록 만들어준다.
     *   min < defaultMin 일 때, 0 으로 만들어준다.
     *   min == defaultMin 일 때, min 을 그대로 사용하도록 만들어준다.
     *
     * 최대값 규칙:
     *   기본값은 defaultMax 이다. max 가 defaultMax 와 다르면 roundingFactor 의 배수로 올림된다.
     *   그 결과가 defaultMax 보다 작으면 defaultMax, visibleMax 보다 크면 visibleMax 를 사용한다.
     * */
    override fun calculateMinMax(pointList: List<Point>): Pair<Int, Int> {
        // An empty list falls back to defaultMin, which keeps minValue at defaultMin.
        val min: Int? = pointList.minOfOrNull { it.yValue }
        val calculatedMin = min ?: defaultMin.toInt()

        // The result is only defaultMin or 0. With defaults, a data minimum of 72 gives 50 and 30
        // gives 0.
        val minValue = when {
            calculatedMin.toFloat() > defaultMin -> {
                defaultMin.toInt()
            }

            calculatedMin.toFloat() < defaultMin -> {
                0
            }

            else -> calculatedMin
        }

        val max: Int? = pointList.maxOfOrNull { it.yValue }
        var calculatedMax = max ?: defaultMax.toInt()

        if (calculatedMax != defaultMax.toInt()) {
            // Integer division plus one always moves up a full step, even on an exact multiple:
            // 130 becomes 150 and 150 becomes 200.
            calculatedMax = roundingFactor * (calculatedMax / roundingFactor + 1)
        }

        // With defaults, 130 becomes 150 and is lifted to 200, and 620 becomes 650 and is capped
        // at 500.
        val maxValue = when {
            calculatedMax.toFloat() < defaultMax -> {
                defaultMax.toInt()
            }

            calculatedMax.toFloat() > visibleMax -> {
                visibleMax.toInt()
            }

            else -> {
                calculatedMax
            }
        }

        return minValue to maxValue
    }

    /**
     * minMax is ignored, and the step is always valuesStep.
     */
    override fun calculateStep(minMax: Pair<Int, Int>): Int = valuesStep
}
