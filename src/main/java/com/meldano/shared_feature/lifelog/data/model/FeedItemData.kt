/*
 * Describes one lifelog feed entry: glucose readings, meals, workouts and after-meal walk actions
 * all share this shape, with unused fields left at defaults. The MutableState fields are Compose
 * state, so a screen reading them recomposes when they are changed in place. The other members
 * derive walk progress, completion and calories from that live state.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.model.PghdDataValue
import java.time.Instant
import java.time.LocalDateTime
import kotlin.math.roundToInt

/**
 * A data-class copy passes along the same MutableState holders, so the original and the copy share
 * their selection, step, calorie and walk state. The date and targetTime defaults read the clock
 * each time an instance is built without them.
 */
data class FeedItemData(
    val id: Long = 0L,
    val dataType: FeedItemDataType = FeedItemDataType.UNKNOWN,
    val date: Instant = Instant.now(),
    val glucoseValue: GlucoseValue? = null,
    val trendType: TrendType = TrendType.UNKNOWN,
    val glucoseSubType: GlucoseSubType = GlucoseSubType.UNKNOWN,
    val workoutSubType: WorkoutSubType = WorkoutSubType.UNKNOWN,
    val mealGroupType: MealGroupType = MealGroupType.UNCLASSIFIED,
    val isSelected: MutableState<Boolean> = mutableStateOf(false),
    // action data
    val key: String = "",
    val title: String = "",
    val badge: String = "",
    val imageUrl: String = "",
    val values: List<PghdDataValue> = listOf(),
    val targetStep: Int = 0,
    val targetStepUnit: String = "",
    val currentStep: MutableState<Int> = mutableIntStateOf(0),
    val currentStepUnit: String = "",
    val burnedCalories: MutableState<Int> = mutableIntStateOf(0),
    val burnedCaloriesUnit: String = "",
    val recordAt: String = "",
    // data for after meal walk
    val targetTime: LocalDateTime = LocalDateTime.now(),
    val targetUtcTime: String = "",
    val afterMealWalkState: MutableState<PghdAfterMealWalkFeedState> = mutableStateOf(PghdAfterMealWalkFeedState.IN_PROGRESS),
    val ratioHorizontalBarChartData: RatioHorizontalBarChartData? = null,
    // data for styled text
    val styledText: StyledText? = null,
    val detailButtonColor: Color? = null,
    // for status
    val tempStatus: TempStatus = TempStatus.NONE,
) {
    /**
     * 타겟 스탭 대비 비율
     */
    val gauge: Float get() = currentStep.value.toFloat() / targetStep.toFloat()

    /**
     * 사용자가 완료한 (성공한 혹은 실패한) 식후 걷기 여부
     */
    fun isCompleted() =
        afterMealWalkState.value == PghdAfterMealWalkFeedState.COMPLETE_SUCCESS ||
                afterMealWalkState.value == PghdAfterMealWalkFeedState.COMPLETE_FAIL

    /**
     * True for a meal in any group other than UNCLASSIFIED, or for any item of any type whose
     * tempStatus is WAITING.
     */
    fun isStyledType() =
        (dataType == FeedItemDataType.MEAL && mealGroupType != MealGroupType.UNCLASSIFIED) ||
                tempStatus == TempStatus.WAITING

    /**
     * Step length is height in centimetres over 100 times 0.45. For example, 170 cm, 60 kg and
     * 1000 steps give a step length of 0.765 m, then 60 × 0.04375 × 1000 × (0.765 / 80) ≈ 25.10.
     */
    fun calculateBurnedKcalByStepCount(userWeight: Float, userHeight: Float): Int {
        // If the step count, weight or height is zero or negative, the estimate is skipped.
        return if (currentStep.value > 0 && userWeight > 0 && userHeight > 0) {
            // 걸음 수 → 거리 변환 (평균 보폭: 0.45m * 키 보정)
            val estimatedStepLength = userHeight / 100f * 0.45f

            // 걸음 수와 분당 80m 기준의 걷기 소요 시간으로 이동 칼로리 추정
            val moveKcal = userWeight * 0.04375f * currentStep.value * (estimatedStepLength / 80f)

            // Rounds to the nearest whole kcal, so the example above returns 25.
            moveKcal.roundToInt()
        } else {
            // The fallback for missing input is 0, not an error.
            0
        }
    }
}
