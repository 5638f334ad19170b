/*
 * Gives a stable function that starts a plain diary load through the view model.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@SuppressLint("ComposableNaming")
@Composable
private fun LoadDiaryAction(diaryViewModel: DiaryViewModel): () -> Unit {
    return remember {
        {
            diaryViewModel.loadDiary(DiaryLoadingState.LOAD)
        }
    }
}
