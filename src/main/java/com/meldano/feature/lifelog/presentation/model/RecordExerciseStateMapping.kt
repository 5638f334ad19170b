/*
 * Converts exercise records between server DTOs, the editable RecordExerciseState and display
 * labels. Responses become state through toState, and toRequestDto turns state back into a
 * request. Every duration is split into hours, minutes and seconds by getQuantityParts, but only
 * hours and minutes reach the state, so seconds are lost when a response is turned back into a
 * request.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.ExerciseType
import com.meldano.feature.lifelog.data.dto.ExerciseTypes
import com.meldano.feature.lifelog.data.dto.FavoriteExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.SourceType
import java.text.DecimalFormat
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Shared formatter that groups thousands with the default locale's separator, so 12345 becomes
 * "12,345" in an English locale.
 */
private val decimalFormat = DecimalFormat("#,###")

/**
 * Gives an empty string when steps is null; otherwise the count is truncated to Int, formatted,
 * and the unit text is appended.
 */
private fun ExerciseRecordResponse.getQuantitySteps(stepsString: String) =
    steps?.run { convertDecimalFormat(toInt()) + stepsString }.orEmpty()

private fun convertDecimalFormat(value: Int): String = decimalFormat.format(value)

@Composable
fun ExerciseRecordResponse.getStepsString(): String {
    return getQuantitySteps(
        stepsString = stringResource(id = R.string.unit_step)
    )
}

@Composable
fun ExerciseRecordResponse.getQuantityAndCalorieString(needSeconds: Boolean): String {
    val durationValues = getQuantityParts(duration)
    // A duration shorter than one minute is shown as one minute
    val isLessThanOneMinute =
        duration in 0L until TimeUnit.MINUTES.toMillis(1L)

    // Only the minute is raised by the under-a-minute rule; seconds are passed unchanged, or as
    // null when needSeconds is false.
    val quantityString = RecordExerciseState.mapToQuantityString(
        hour = durationValues.first,
        minute = if (isLessThanOneMinute) 1 else durationValues.second,
        second = if (needSeconds) durationValues.third else null
    )

    // Calories are truncated to Int and, when present, appended in parentheses; without calories
    // the label is the quantity alone.
    val value = burnedCalories?.toInt()
    val valueFormat = value?.let {
        stringResource(id = R.string.kcal_format, it)
    }
    return quantityString + when (valueFormat == null) {
        false -> "($valueFormat)"
        true -> ""
    }
}

fun ExerciseRecordResponse.toState(
    types: ExerciseTypes,
    isFromSpeech: Boolean = false
): RecordExerciseState {
    return RecordExerciseState(types = types, isFromSpeech = isFromSpeech).also {
        it.type = ExerciseType(code = type, name = typeName)
        // Instant.parse needs an ISO-8601 UTC instant ending in Z and throws
        // DateTimeParseException otherwise.
        it.date = Instant.parse(startedAt).toEpochMilli()
        it.pghdImage.recordedImageUrl = image?.url
        it.memo = memo ?: ""
        getQuantityParts(duration).run {
            it.quantityHour = first
            it.quantityMinute = second
        }
    }
}

fun RecordExerciseState.toRequestDto(isModify: Boolean): ExerciseRecordRequest {
    // Only hours and minutes count: 1 h 30 min gives 90 minutes, which is 5,400,000 ms, and
    // endedAt lies that far after date.
    val quantity = Duration.ofMinutes(quantityHour * 60L + quantityMinute)
    // checkNotNull throws IllegalStateException when no type or code is set; an empty memo is sent
    // as null.
    return ExerciseRecordRequest(
        duration = quantity.toMillis(),
        endedAt = Instant.ofEpochMilli(date + quantity.toMillis()).toString(),
        startedAt = Instant.ofEpochMilli(date).toString(),
        sourceType = SourceType.MANUAL,
        code = checkNotNull(type?.code),
        memo = memo.ifEmpty { null },
        deleteImage = pghdImage.isDeleteImage(isModify)
    )
}

fun FavoriteExerciseRecordResponse.toState(
    types: ExerciseTypes
): RecordExerciseState {
    // The response holds only a code, so the type is looked up in otherTypes and then recentTypes;
    // the first match wins, and no match leaves type null.
    val exerciseTypes =
        types.otherTypes + (types.recentTypes ?: emptyList())
    val type = exerciseTypes.find { it.code == code }
    val quantityMemo = memo ?: ""
    return RecordExerciseState(types = types).also {
        it.type = type
        // The date is the moment the state is built, not a value from the response.
        it.date = System.currentTimeMillis()
        it.memo = quantityMemo
        getQuantityParts(duration).let { durationTimes ->
            it.quantityHour = durationTimes.first
            it.quantityMinute = durationTimes.second
        }
    }
}

private const val TIME_UNIT = 60L

/**
 * Hours are not wrapped, while minutes and seconds are taken modulo 60: 3,725,000 ms is 3725 s,
 * giving (1, 2, 5).
 */
private fun getQuantityParts(millis: Long): Triple<Int, Int, Int> {
    val duration = Duration.ofMillis(millis)
    val hour = duration.toHours().toInt()
    val minute = (duration.toMinutes() % TIME_UNIT).toInt()
    val second = (duration.seconds % TIME_UNIT).toInt()
    return Triple(hour, minute, second)
}
