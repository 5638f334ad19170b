/*
 * Holds the exercise screen state, both view models and the favorite-navigation callback, and
 * renders them as the record content when invoke is called from composition. The scope and height
 * arguments are passed in, but only the captured fields shape the output.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel

/**
 * RecordTitleAndFloatingButtonLayout 의 Content 영역에 운동 기록 내용을 표시
 */
internal class RecordTitleAndFloatingButtonContent(
    private val recordState: UiState<RecordExerciseState>,
    private val viewModel: RecordExerciseViewModel,
    private val dateTimeViewModel: DateTimeViewModel,
    private val navigateToRecordFavorite: (FavoriteRecordState) -> Unit
) {
    @Composable
    fun invoke(scope: ColumnScope, height: Dp) {
        // The state is cast to UiState.Success without a check. invoke must therefore run only
        // after loading has succeeded, because any other UiState value throws ClassCastException.
        RecordExerciseContent(
            state = (recordState as UiState.Success).data,
            viewModel = viewModel,
            dateTimeViewModel = dateTimeViewModel,
            navigateToFavorite = navigateToRecordFavorite
        )
    }

}
