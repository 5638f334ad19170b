/*
 * Shows an incoming deep link in its own activity: onCreate reads the intent's URI, builds a nav
 * controller and app state, and shows PastaNavHost starting at DUMMY_ROUTE. A LaunchedEffect then
 * checks the URI against the controller's graph and closes the activity if there is no URI or no
 * destination matches it. The popBack callback closes the activity when nothing lies under the
 * current entry.
 */
package com.meldano.virtualcare.presentation.activity.window

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph
import androidx.navigation.compose.rememberNavController

import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.animeActivityClose
import com.meldano.common_ui.util.animeActivityOpen
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.usecase.LandingUseCase
import com.meldano.virtualcare.presentation.PastaNavHost
import com.meldano.virtualcare.presentation.app.rememberPastaAppState

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
/**
 * 딥링크를 받아 [PastaNavHost]로 처리하는 액티비티.
 * 딥링크가 없거나 현재 네비게이션 그래프에서 처리할 수 없는 딥링크인 경우 [LaunchedEffect]에서 검증 후 액티비티를 종료함.
 */
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    @Inject
    lateinit var landingUseCase: LandingUseCase

    @Inject
    lateinit var networkObserver: NetworkObserver

    /**
     * [NavGraph]와 하위 그래프를 재귀적으로 탐색하여 [deepLinkUri]를 처리할 수 있는 destination이 있는지 확인함.
     */
    fun isDeepLinkValid(navGraph: NavGraph, deepLinkUri: Uri): Boolean {
        // This is a depth-first walk. Nested graphs are searched recursively, and any other
        // destination tests the URI directly. The first match returns true, so an empty graph
        // gives false.
        val navigator = navGraph.iterator()
        while (navigator.hasNext()) {
            val next = navigator.next()
            val isDeepLink = when (next) {
                is NavGraph -> isDeepLinkValid(next, deepLinkUri)
                else -> next.hasDeepLink(deepLinkUri)
            }

            if (isDeepLink) {
                return true
            }
        }

        return false
    }

    override fun finish() {
        super.finish()
        // The close animation runs after super.finish, so every exit gets it, whether from popBack
        // or from a failed check.
        animeActivityClose(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        animeActivityOpen(this)
        super.onCreate(savedInstanceState)
        // This is null when the activity was started without a data URI, and the check below then
        // closes it.
        val deepLinkUri = intent?.data

        setContent {
            val navController = rememberNavController()
            val state = rememberPastaAppState(
                networkObserver = networkObserver,
                landingUseCase = landingUseCase,
                navController = navController,
                popBack = {
                    if (navController.previousBackStackEntry == null) {
                        // 이전 백 스택 항목이 없으면 액티비티를 종료함.
                        finish()
                    } else {
                        // This is reached only when an earlier entry exists, so the pop leaves at
                        // least one entry on the back stack.
                        navController.popBackStack()
                    }
                }
            )

            // The effect is keyed on the URI, so the check runs once per URI value. With a null
            // URI, the short-circuit finishes without walking the graph.
            LaunchedEffect(deepLinkUri) {
                if (deepLinkUri == null || !isDeepLinkValid(navController.graph, deepLinkUri)) {
                    finish()
                }
            }

            // The host gets an empty ArrayDeque and a no-op lambda, and the deep link URI is not
            // passed to it here.
            VirtualCareTheme {
                /**
                 * [DUMMY_ROUTE]를 시작 목적지로 사용하고, 딥링크 검증은 [LaunchedEffect]에서 처리함.
                 */
                PastaNavHost(
                    Modifier.fillMaxSize(),
                    state,
                    DUMMY_ROUTE,
                    ArrayDeque(),
                    { }
                )
            }
        }
    }
}
