/*
 * Turns server PGHD records into lifelog feed items. parsePghdList copies each record's value
 * entries into PghdDataValue objects and passes every field to createPghdData. createPghdData maps
 * the type string to a FeedItemDataType, fills only the locals that type uses (workout finish
 * time, glucose subtype, meal gauge and alcohol flag, walk step counts and state,
 * medication/insulin styled text), then builds one FeedItemData with Compose state holders.
 * toStyledText and getColor are shared by the workout, meal, medication and insulin branches. No
 * state is kept between calls, and the resource use case is used only for the drinking badge text.
 */
package com.meldano.shared_feature.lifelog.ui.model

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.foundation.chart.common.extension.plusMinutes
import com.meldano.foundation.chart.common.extension.toLocalDateTime
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.global.data.extension.toIso8601String
import com.meldano.global.data.model.DisplayStyledText
import com.meldano.global.data.model.PghdData
import com.meldano.global.data.model.PghdDataValue
import com.meldano.global.domain.pickFirstColor
import com.meldano.global.domain.toAnnotatedString
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.getDataType
import com.meldano.shared_feature.lifelog.data.model.GlucoseSubType
import com.meldano.shared_feature.lifelog.data.model.getGlucoseSubType
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.data.model.PghdAfterMealWalkFeedState
import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData
import com.meldano.shared_feature.lifelog.data.model.StyledText
import com.meldano.shared_feature.lifelog.data.model.TempStatus
import com.meldano.shared_feature.lifelog.data.model.TrendType
import com.meldano.shared_feature.lifelog.data.model.WorkoutSubType
import com.meldano.shared_feature.lifelog.data.model.getWorkoutSubType

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

/**
 * Stateless converter; apart from Timber logging, the injected AccessResourceUseCase is its only
 * collaborator, used to resolve the drinking badge string.
 */
class PghdDataParser @Inject constructor(
  private val resource: AccessResourceUseCase,
) {
  /**
   * PGHD 데이터 파싱 로직
   */
  fun parsePghdList(pghdDataList: List<PghdData>): List<FeedItemData> {
    val newList = mutableListOf<FeedItemData>()

    // An empty input returns the freshly created empty list without entering the loop.
    if (pghdDataList.isEmpty()) return newList

    // The try surrounds the whole loop, so an exception stops at that record: items added before
    // it are returned and the remaining records are not converted.
    try {
      pghdDataList.forEach { pghdData ->
        val glucoseValue = pghdData.glucoseValue
        val type = pghdData.type
        val subType = pghdData.subType
        val recordId = pghdData.recordId
        val title = pghdData.title
        val badge = pghdData.badge
        val recordAt = pghdData.recordAt
        val imageUrl = pghdData.imageUrl
        val values = pghdData.values
        val displayStyledText = pghdData.displayStyledText
        val tempStatus = pghdData.tempStatus

        // The lambda parameter shadows the outer pghdData, so inside it refers to one value entry,
        // whose fields are copied one to one into a PghdDataValue.
        val pghdDataValueList = values.map { pghdData ->
          PghdDataValue(
            type = pghdData.type,
            label = pghdData.label,
            value = pghdData.value,
            unit = pghdData.unit,
            displayValue = pghdData.displayValue,
            numberValue = pghdData.numberValue,
            isWarning = pghdData.isWarning
          )
        }
        newList.add(createPghdData(
          pghdDataValueList = pghdDataValueList,
          displayStyledText = displayStyledText,
          glucoseValue = glucoseValue,
          type = type,
          subType = subType,
          recordAt = recordAt,
          recordId = recordId,
          title = title,
          badge = badge,
          imageUrl = imageUrl,
          tempStatus = tempStatus
        ))
      }

      return newList
    } catch (e: Exception) {
      Timber.e(e)
      return newList
    }
  }

  /**
   * PGHD 새로운 데이터 생성
   */
  private fun createPghdData(
    pghdDataValueList: List<PghdDataValue>,
    displayStyledText: DisplayStyledText?,
    glucoseValue: GlucoseValue?,
    type: String,
    subType: String?,
    recordAt: Date,
    recordId: Long,
    title: String?,
    badge: String?,
    imageUrl: String?,
    tempStatus: String,
  ): FeedItemData {
    val feedItemDataType = type.getDataType()
    // These defaults survive for every type whose branch does not touch them, e.g. a GLUCOSE item
    // gets 0 steps, empty units and IN_PROGRESS walk state.
    var glucoseSubType: GlucoseSubType = GlucoseSubType.UNKNOWN
    var workoutSubType: WorkoutSubType = WorkoutSubType.UNKNOWN
    var afterMealWalkFeedState: PghdAfterMealWalkFeedState = PghdAfterMealWalkFeedState.IN_PROGRESS
    var mealGroupType: MealGroupType = MealGroupType.UNCLASSIFIED
    var containedAlcohol: Int = 0
    var afterMealWalkCurrentStepCount: Int = 0
    var afterMealWalkKcal: Int = 0
    var afterMealWalkTargetStepCount: Int = 0
    var afterMealWalkTargetStepCountUnit: String = ""
    var afterMealWalkCurrentStepCountUnit: String = ""
    var afterMealWalkKcalUnit: String = ""
    var finishAt: String = ""
    var finishAtTime: LocalDateTime? = null
    var workoutStyledTxt: StyledText? = null
    var workoutColor: Color? = null

    var ratioHorizontalBarChartData: RatioHorizontalBarChartData? = null

    // An unrecognised status string such as "FOO" makes valueOf throw; the error is logged and
    // NONE is used instead.
    val tempStatusEnum = runCatching { TempStatus.valueOf(tempStatus) }
      .onFailure { Timber.e(it) }
      .getOrDefault(TempStatus.NONE)

    when (feedItemDataType) {
      FeedItemDataType.WORKOUT -> {
        workoutStyledTxt = null
        finishAtTime = null
        try {
          pghdDataValueList.forEach {
            // Finish time is the record time plus the duration in minutes, e.g. recordAt 09:00
            // local with numberValue 45.9 gives 09:45 (toLong truncates), while finishAt holds the
            // same moment as an Instant string; a missing numberValue means 0 minutes.
            if (it.type == "WORKOUT_DURATION_TIME") {
              val recordInstant = recordAt.toInstant()
              val recordFinish = recordInstant.atZone(ZoneId.systemDefault())
              val durationMinutes = it.numberValue?.toLong() ?: 0L //운동시간(분)
              finishAtTime = recordFinish.toLocalDateTime().plusMinutes(durationMinutes)
              finishAt = recordInstant.plusMinutes(durationMinutes).toString()
            } else if (it.type == "WORKOUT_TYPE") {
              // The workout subtype is read from subType only when a WORKOUT_TYPE entry exists,
              // otherwise it stays UNKNOWN.
              workoutSubType = subType?.let { json -> json.getWorkoutSubType() } ?: WorkoutSubType.UNKNOWN
            }
          }
          displayStyledText?.let {
            workoutStyledTxt = toStyledText(it)
            workoutColor = getColor(it)
          }
        } catch (e: Exception) {
          Timber.e(e)
        }
      }
      FeedItemDataType.GLUCOSE -> {
        // 혈당 세부 분류 매핑
        glucoseSubType = subType?.let { json ->
          json.getGlucoseSubType()
        } ?: GlucoseSubType.UNKNOWN
      }
      FeedItemDataType.MEAL -> {
        try {
          pghdDataValueList.forEach {
            // Any MEAL_CONTAINED_ALCOHOL entry sets the flag to 1, which later replaces the server
            // badge with the drinking label.
            if (it.type == "MEAL_CONTAINED_ALCOHOL") {
              containedAlcohol = 1
            }
          }

          // For "UNCLASSIFIED" meals the gauge, styled text and group are all skipped, so
          // mealGroupType keeps its UNCLASSIFIED default.
          if (subType != "UNCLASSIFIED") {
            // 레인지 가공
            //
            // 단, 파싱중(tempStatus: WAITING) 상태일 때는 빈값으로 게이지 비노출
            ratioHorizontalBarChartData = if (tempStatusEnum != TempStatus.WAITING)
              pghdDataValueList.toRatioHorizontalBarChartData() else null

            // Meal styled text reuses the workout locals because FeedItemData has a single
            // styledText and detailButtonColor slot.
            displayStyledText?.let {
              workoutStyledTxt = toStyledText(it)
              workoutColor = getColor(it)
            }
            mealGroupType = subType.toMealGroupType()
          }
        } catch (e: Exception) {
          Timber.e(e)
        }
      }
      FeedItemDataType.AFTER_MEAL_WALK -> {
        pghdDataValueList.forEach {
          // Entries with a null type are skipped; when a type repeats, the last entry wins.
          when (it.type ?: return@forEach) {
            "AFTER_MEAL_WALK_GOAL_STEP_COUNT" -> {
              afterMealWalkTargetStepCount = it.numberValue?.toInt() ?: 0
              afterMealWalkTargetStepCountUnit = it.unit ?: ""
            }
            "AFTER_MEAL_WALK_CURRENT_STEP_COUNT" -> {
              afterMealWalkCurrentStepCount = it.numberValue?.toInt() ?: 0
              afterMealWalkCurrentStepCountUnit = it.unit ?: ""
            }
            "AFTER_MEAL_WALK_KCAL" -> {
              afterMealWalkKcal = it.numberValue?.toInt() ?: 0
              afterMealWalkKcalUnit = it.unit ?: ""
            }
            "AFTER_MEAL_WALK_STATE" -> {
              // A state value outside the three known strings leaves the previous state in place,
              // since return@let exits before the assignment.
              it.value?.let { feedState ->
                afterMealWalkFeedState = when (feedState) {
                  "DONE_SUCCESS" -> PghdAfterMealWalkFeedState.COMPLETE_SUCCESS
                  "DONE_FAIL" -> PghdAfterMealWalkFeedState.COMPLETE_FAIL
                  "ACTIVE" -> PghdAfterMealWalkFeedState.IN_PROGRESS
                  else -> return@let
                }
              }
            }
            "AFTER_MEAL_WALK_FINISH_AT" ->
              it.value?.let { feedState ->
                finishAtTime = feedState.toLocalDateTime()
                finishAt = feedState
              }
          }
        }
      }
      FeedItemDataType.MEDICATION, FeedItemDataType.INSULIN -> {
        // Medication and insulin get styled text only while their status is WAITING and the server
        // sent text.
        if (tempStatusEnum == TempStatus.WAITING && displayStyledText != null) {
          workoutStyledTxt = toStyledText(displayStyledText)
          workoutColor = getColor(displayStyledText)
        }
      }
      else -> {}
    }

    // The key joins the type name and record id, e.g. MEAL and 42 give "MEAL42"; targetTime falls
    // back to the current time when no finish time was found.
    val feedItemData = FeedItemData(
      id = recordId,
      dataType = feedItemDataType,
      date = recordAt.toInstant(),
      glucoseValue = glucoseValue,
      trendType = TrendType.UNKNOWN,
      glucoseSubType = glucoseSubType!!,
      workoutSubType = workoutSubType!!,
      mealGroupType = mealGroupType!!,
      isSelected = mutableStateOf(false),
      key = feedItemDataType.name + recordId,
      title = title ?: "",
      badge = when(containedAlcohol) {
        // The drinking label takes precedence over any badge the server sent; otherwise a null
        // badge becomes an empty string.
        1 -> resource.string(R.string.drinking)
        else -> badge ?: ""
      },
      imageUrl = imageUrl ?: "",
      values = pghdDataValueList,
      targetStep = afterMealWalkTargetStepCount,
      targetStepUnit = afterMealWalkTargetStepCountUnit,
      currentStep = mutableIntStateOf(afterMealWalkCurrentStepCount),
      currentStepUnit = afterMealWalkCurrentStepCountUnit,
      burnedCalories = mutableIntStateOf(afterMealWalkKcal),
      burnedCaloriesUnit = afterMealWalkKcalUnit,
      recordAt = recordAt.toIso8601String(),
      targetTime = finishAtTime ?: LocalDateTime.now(),
      targetUtcTime = finishAt,
      afterMealWalkState = mutableStateOf(afterMealWalkFeedState),
      ratioHorizontalBarChartData = ratioHorizontalBarChartData,
      styledText = workoutStyledTxt ?: null,
      detailButtonColor = workoutColor ?: null,
      tempStatus = tempStatusEnum!!,
    )
    return feedItemData
  }

  /**
   * Uses the first colour found in detailPointer, and falls back to onSurface60 when there is no
   * pointer or it yields no colour.
   */
  private fun getColor(styledText: DisplayStyledText): Color {
    return styledText.detailPointer?.let { it.pickFirstColor() } ?: DesignSystemColor.onSurface60.color()
  }

  /**
   * Each of the three lines is converted element by element to AnnotatedString, and a null line
   * stays null.
   */
  private fun toStyledText(styledText: DisplayStyledText): StyledText {
    return StyledText(
      line1 = styledText.line1?.map { it.toAnnotatedString() },
      line2 = styledText.line2?.map { it.toAnnotatedString() },
      line3 = styledText.line3?.map { it.toAnnotatedString() },
      detailPointer = styledText.detailPointer ?.toAnnotatedString(),
    )
  }
}
