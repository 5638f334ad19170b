/*
 * Reacts to each loaded diary feed state by finding after-meal walks still in progress in today's
 * or yesterday's group and keeping their step counts current. For each such walk it asks the
 * repository to patch the step counter and registers two nudges ahead of the walk's target time.
 * It then collects the view model's step counter list flow for that walk. Every list emitted there
 * re-reads the steps for the walk's window and recomputes burned calories from the user's body
 * data or from gender-based defaults. The results are written into the feed's currentStep and
 * burnedCalories in place.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.minusDays
import com.meldano.foundation.database.entity.StepCounterEntity
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.PghdAfterMealWalkFeedState
import java.time.LocalDateTime
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 진행 중인 식후 걷기 데이터의 걸음 수를 갱신하고 넛징을 등록하는 FlowCollector
 *
 * - StepCounterPatchWorker1H : DataItem(식후 걷기)의 종료 목표 시간 1시간 전 시점으로 등록
 * - StepCounterPatchWorker1H30M : DataItem(식후 걷기)의 종료 목표 시간 30분 전 시점으로 등록
 *
 * @param viewModel DiaryViewModel
 */
class AfterMealWalkStepCounterCollector(private val viewModel: DiaryViewModel) :
    FlowCollector<UiState<LinkedHashMap<Long, List<FeedItemData>>>> {

    override suspend fun emit(value: UiState<LinkedHashMap<Long, List<FeedItemData>>>) {
        // Only a Success state carries feed groups, so every other state is ignored.
        if (value !is UiState.Success) return

        val feedGroups = value.data

        val today = midnightInstant()
        val yesterday = today.minusDays(1)
        val todayStartUtcMillis = today.epochSecond
        val yesterdayStartUtcMillis = yesterday.epochSecond

        // 오늘/어제 FeedItemData 모아둠
        val allFeeds = mutableListOf<FeedItemData>()
        // Groups are keyed by the epoch seconds of a day's start, so only the two keys computed
        // above are read, and a missing day gives null and is skipped.
        val todayFeeds = feedGroups[todayStartUtcMillis]
        val yesterdayFeeds = feedGroups[yesterdayStartUtcMillis]

        todayFeeds?.let { allFeeds.addAll(it) }
        yesterdayFeeds?.let { allFeeds.addAll(it) }

        if (allFeeds.isEmpty()) return

        // 진행 중인 식후 걷기 DataItem에 대한 step count 갱신 및 업데이트 예약
        allFeeds.forEach { feed ->
            if (feed.dataType == FeedItemDataType.AFTER_MEAL_WALK &&
                feed.afterMealWalkState.value == PghdAfterMealWalkFeedState.IN_PROGRESS
            ) {
                viewModel.stepCounterRepository.patchStepCounter(
                    recordId = feed.id,
                    from = feed.recordAt,
                    to = feed.targetUtcTime,
                    uniqueWorkName = "StepCounterPatchWorker"
                )
                // One timestamp is taken here so both nudge registrations receive the same current
                // moment.
                val currentDateTime = LocalDateTime.now()
                // The two nudges target one hour and 30 minutes before targetTime, each under its
                // own work name.
                viewModel.registerStepCounterNudging(
                    feed.id,
                    feed.recordAt,
                    currentDateTime,
                    feed.targetTime.minusHours(1),
                    "StepCounterPatchWorker1H"
                )
                viewModel.registerStepCounterNudging(
                    feed.id,
                    feed.recordAt,
                    currentDateTime,
                    feed.targetTime.minusMinutes(30),
                    "StepCounterPatchWorker1H30M"
                )

                // 걸음 수 목록이 전달되면 걸음 수와 칼로리 갱신
                viewModel.stepCounterListFlow.collect(object : FlowCollector<List<StepCounterEntity>> {
                    override suspend fun emit(value: List<StepCounterEntity>) {
                        // An empty list is skipped, and an entry that is present is not read,
                        // because the steps are re-read from the repository below.
                        value.firstOrNull() ?: return

                        val user = viewModel.user.value
                        val isOverMinAge = viewModel.birthDateUseCase.let { birthDateUseCase ->
                            birthDateUseCase.getBirthYearAndDate(
                                user?.birthYear,
                                user?.birthday
                            ).run(birthDateUseCase::isOverMinAge)
                        }

                        // 성별, 키, 몸무게 불러오는 로직 진행
                        val gender = if (isOverMinAge) {
                            // A null gender makes the !! throw, and an unknown name makes valueOf
                            // throw, so both cases are logged and fall back to NORESPONSE.
                            runCatching { Gender.valueOf(user?.gender!!) }.getOrElse {
                                Timber.e(it)
                                Gender.NORESPONSE
                            }
                        } else {
                            // Users who are not over the minimum age, including those whose birth
                            // data is missing, take the CHILD defaults.
                            Gender.CHILD
                        }

                        feed.currentStep.value = viewModel.stepCounterRepository.getSteps(
                            from = feed.recordAt,
                            to = feed.targetUtcTime
                        ).toInt()

                        // A null user or a null weight or height is replaced by the matching
                        // default of the chosen gender.
                        feed.burnedCalories.value = feed.calculateBurnedKcalByStepCount(
                            userWeight = user?.weight ?: gender.weight.toFloat(),
                            userHeight = user?.height ?: gender.height.toFloat()
                        )
                    }
                })
            }
        }
    }
}
