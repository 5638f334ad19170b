package com.meldano.virtualcare.presentation.activity.window

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val DUMMY_ROUTE = "dummy"

/**
 * 시작 목적지로 사용되는 더미 목적지. 화면에 진입하면 바로 [popBack]을 호출함.
 */
fun NavGraphBuilder.addDummyDestination(popBack: () -> Unit) {
    composable(DUMMY_ROUTE) {
        // This runs once when this route enters composition, so reaching the route leaves it at once.
        LaunchedEffect(Unit) {
            popBack()
        }
    }
}
