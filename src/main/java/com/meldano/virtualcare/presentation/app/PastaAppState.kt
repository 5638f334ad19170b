package com.meldano.virtualcare.presentation.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.currentBackStackEntryAsState
import com.meldano.common_ui.composable.isPortrait
import com.meldano.common_ui.navigation.NavigationController
import com.meldano.common_ui.navigation.TopLevelDestination
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.community.presentation.navigation.CommunityDestination
import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.feature.lifelog.presentation.navigation.filledRoute
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.usecase.LandingUseCase
import com.meldano.virtualcare.util.AppLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

@Stable
class PastaAppState(
    coroutineScope: CoroutineScope,
    networkObserver: NetworkObserver,
    val navController: NavHostController,
    val popBack: () -> Unit,
    private val landingUseCase: LandingUseCase,
) {

    /**
     * The network observer stays collected for 5 seconds after the last subscriber leaves, so
     * brief gaps such as a configuration change do not restart it. The value reads false until the
     * first emission.
     */
    val isOnline: StateFlow<Boolean> = networkObserver.observe()
        .stateIn(
            coroutineScope,
            SharingStarted.WhileSubscribed(5_000),
            initialValue = false,
        )

    /**
     * Read only while the current route is CommunityDestination. Other screens ignore it.
     */
    private var bottomNavVisibilityInCommunity by mutableStateOf(true)

    /**
     * 목적지 변경 시 실제 인자가 채워진 route를 로그로 남기는 NavController 리스너 추가
     */
    private fun addNavigationDebugLog() {
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            val route = destination.route ?: return@addOnDestinationChangedListener
            val routeWithRealArguments = arguments?.let { bundle ->
                val keys = bundle.keySet().filterNot { it.startsWith("android-support-nav") }
                keys.fold(route) { acc, key ->
                    val value = bundle.getString(key)
                    acc.replace("{$key}", "$value")
                }
            } ?: route
            Timber.tag("Navigation").d("Destination changed: $routeWithRealArguments")
        }
    }

    /**
     * Returns the current navigation destination, based on the [navController]'s current back stack
     * entry.
     *
     * If there is no current destination, this will return [DiaryDestination].
     */
    @Composable
    private fun getCurrentDestination(): VCNavigationDestination {
        val currentBackStack by navController.currentBackStackEntryAsState()

        // DiaryDestination is assumed before any back stack entry exists, or when no destination
        // resolves.
        return currentBackStack?.let { NavigationController.getDestination(it) } ?: DiaryDestination
    }

    /**
     * Navigates to the specified [TopLevelDestination] in single-top mode and pops up to
     * the start destination of the graph to avoid building up a large stack of destinations.
     */
    private fun navigateToTopLevelDestination(topLevelDestination: TopLevelDestination) {
        val startDestination = navController.graph.findStartDestination()
        // The start-destination tab is popped inclusively and rebuilt fresh. Other tabs save their
        // state on leave and restore it on return.
        val topLevelRouteIsStartDestination = topLevelDestination.route == startDestination.route
        val saveRestoreState = topLevelRouteIsStartDestination.not()
        // Pop up backstack to the first destination and save state. This makes going back
        // to the start destination when pressing back in any other bottom tab.
        val route = startDestination.route ?: topLevelDestination.route
        navController.navigate(filledRoute(topLevelDestination.route)) {
            popUpTo(route) {
                inclusive = topLevelRouteIsStartDestination
                saveState = saveRestoreState
            }
            // Avoid multiple copies of the same destination when reselecting the same item
            launchSingleTop = true
            // Restore state when reselecting a previously selected item
            restoreState = saveRestoreState
        }
    }

    @Composable
    fun getCurrentTopLevelDestination() =
        getCurrentDestination() as? TopLevelDestination

    @Composable
    fun getShowBottomNavigationBar() = getCurrentDestination().showBottomNavigation &&
        isPortrait(LocalConfiguration.current) &&
        (
            (getCurrentDestination().route == CommunityDestination.route && bottomNavVisibilityInCommunity) ||
                getCurrentDestination().route != CommunityDestination.route
            )

    fun handleDeepLink(route: String?) =
        AppLinkHandler.handle(navController, route, landingUseCase)

    fun navigateToDestination(destination: VCNavigationDestination) {
        when (destination) {
            is TopLevelDestination -> {
                if (destination == DiaryDestination) {
                    // Pops any existing Diary entry and everything above it, without saving state,
                    // so Diary always opens fresh.
                    val navOptions = NavOptions.Builder().setPopUpTo(destination.route, true, false).build()
                    navController.navigate(destination.route, navOptions)
                } else {
                    navigateToTopLevelDestination(destination)
                }
            }

            else -> {
                // Non-top-level destinations are pushed onto the current stack with default
                // options.
                navController.navigate(filledRoute(destination.route))
            }
        }
    }

    fun setBottomNavBarVisibility(visibility: Boolean) {
        bottomNavVisibilityInCommunity = visibility
    }
}
