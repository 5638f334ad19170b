/*
 * Gives a function that sets the flag which shows the step counter dialog; the function keeps the
 * first state object passed.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@SuppressLint("ComposableNaming")
@Composable
private fun ShowStepCounterDialogAction(
    isShowStepCounterOnDialog: MutableState<Boolean>
): () -> Unit {
    return remember {
        {
            isShowStepCounterOnDialog.value = true
        }
    }
}
