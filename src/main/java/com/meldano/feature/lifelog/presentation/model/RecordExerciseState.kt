/*
 * Holds Compose snapshot state for recording an exercise entry: type, timestamp, duration in hours
 * and minutes, image and memo. Each var is backed by mutable state, so composables reading it
 * recompose when it is assigned. The instance lists give the picker choices, and the companion
 * turns a duration into localized text.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.feature.lifelog.data.dto.ExerciseType
import com.meldano.feature.lifelog.data.dto.ExerciseTypes

class RecordExerciseState(
    val types: ExerciseTypes,
    val isFromSpeech: Boolean = false,
) {
    companion object {
        private const val INITIAL_QUANTITY_HOUR = 0
        private const val INITIAL_QUANTITY_MINUTE = 30
        private const val MAX_QUANTITY_HOUR = 6
        private const val UNIT_OF_MINUTE = 5

        // Formats a positive value with the given resource, followed by a space; otherwise empty.
        @Composable
        private fun mapToString(@StringRes id: Int, value: Int): String =
            if (value <= 0) "" else stringResource(id, value) + " "

        /**
         * Joins only the positive parts; e.g. hour 1, minute 0, second null yields the hour text
         * plus a trailing space, and all zero yields an empty string.
         */
        @Composable
        fun mapToQuantityString(hour: Int, minute: Int, second: Int? = null): String {
            return mapToString(R.string.hour_format, hour) +
                mapToString(R.string.minute_format, minute) +
                (second?.let { mapToString(R.string.second_format, it) } ?: "")
        }
    }

    /**
     * Seven hour choices, 0 through 6.
     */
    val quantityHours = (0..MAX_QUANTITY_HOUR).toList()

    /**
     * Twelve minute choices in steps of five: 0, 5, …, 55.
     */
    val quantityMinutes =
        List(60 / UNIT_OF_MINUTE) { it * UNIT_OF_MINUTE }

    /**
     * Starts at types.defaultType and can hold null when no type is selected.
     */
    var type: ExerciseType? by mutableStateOf(types.defaultType)

    /**
     * Epoch milliseconds taken when this object is created.
     */
    var date by mutableLongStateOf(System.currentTimeMillis())

    var quantityHour by mutableIntStateOf(INITIAL_QUANTITY_HOUR)

    /**
     * Together with the zero initial hour, this gives a default duration of 30 minutes, which is
     * one of the quantityMinutes choices.
     */
    var quantityMinute by mutableIntStateOf(INITIAL_QUANTITY_MINUTE)

    var pghdImage by mutableStateOf(PghdImageState())

    var memo by mutableStateOf("")
}
