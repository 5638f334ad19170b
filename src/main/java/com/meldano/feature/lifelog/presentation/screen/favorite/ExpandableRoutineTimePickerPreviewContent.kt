/*
 * Shows ExpandableRoutineTimePicker with a random time and a remembered expanded flag that
 * togglePicker writes, so tapping opens and closes the picker; the delete button is hidden and
 * edits are ignored.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.LocalTime
import kotlin.random.Random

/**
 * hour and minute are not remembered, so they are drawn again whenever this scope recomposes, such
 * as when expanded flips; the exclusive bounds give 0–23 and 0–59, which always form a valid
 * LocalTime.
 */
internal val ExpandableRoutineTimePickerPreviewContent: @Composable () -> Unit = {
    val hour = Random.nextInt(0, 24)
    val minute = Random.nextInt(0, 60)
    var expanded by remember { mutableStateOf(false) }

    val time = LocalTime.of(hour, minute)

    ExpandableRoutineTimePicker(
        title = "루틴 시간 3",
        selectedTime = time,
        expanded = expanded,
        isShowDeleteButton = false,
        togglePicker = { expanded = it },
        onModify = {}
    )
}
