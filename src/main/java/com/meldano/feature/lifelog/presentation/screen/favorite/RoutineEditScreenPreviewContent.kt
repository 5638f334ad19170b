package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.RoutineDto
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.model.toRoutineState
import java.time.LocalTime
import kotlin.random.Random

/**
 * Uses the first preview feed with a random isRoutine flag. The routine has no days and five
 * whole-hour times: 08:00, 10:00, 13:00, 17:00 and 20:00, and no alert is shown.
 */
internal val RoutineEditScreenPreviewContent: @Composable () -> Unit = {
    RoutineEditScreen(
        feedType = FavoritePghdType.MEAL,
        feed = FavoriteFeedItemPreviewProvider().values.first().feed.copy(
            isRoutine = Random.nextBoolean()
        ),
        routines = UiState.Success(
            RoutineDto(
                dayOfWeek = emptyList(),
                routineTimes = listOf(8, 10, 13, 17, 20).map { LocalTime.of(it, 0) }
            ).toRoutineState()
        ),
        registerAlertMessage = ""
    )
}
