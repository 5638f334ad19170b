/*
 * Remembers a bound reference to updateSensorStateBanners, fixed to the first view model passed.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@SuppressLint("ComposableNaming")
@Composable
private fun UpdateSensorStateBannersAction(viewModel: DiaryViewModel): () -> Unit {
    return remember {
        viewModel::updateSensorStateBanners
    }
}
