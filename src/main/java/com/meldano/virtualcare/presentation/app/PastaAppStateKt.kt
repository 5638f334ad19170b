/*
 * Builds a PastaAppState and keeps it across recompositions, by default with a remembered
 * navigation controller and coroutine scope. A new instance is made only when one of the five keys
 * passed to remember stops being equal to its earlier value.
 */
@file:JvmName("PastaAppStateKt")

package com.meldano.virtualcare.presentation.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.usecase.LandingUseCase
import kotlinx.coroutines.CoroutineScope

/**
 * PastaAppState 인스턴스를 remember 해주는 함수
 */
@Composable
fun rememberPastaAppState(
    networkObserver: NetworkObserver,
    landingUseCase: LandingUseCase,
    navController: NavHostController = rememberNavController(),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    popBack: () -> Unit,
): PastaAppState =
    remember(
        navController,
        coroutineScope,
        networkObserver,
        landingUseCase,
        popBack,
    ) {
        // Since popBack is one of the keys, a lambda that is not equal to the earlier one also
        // rebuilds the state, and the new isOnline flow starts again from false.
        PastaAppState(
            coroutineScope = coroutineScope,
            networkObserver = networkObserver,
            navController = navController,
            popBack = popBack,
            landingUseCase = landingUseCase,
        )
    }
