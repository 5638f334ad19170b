package com.meldano.common_ui.navigation.transition

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.meldano.common_ui.navigation.NavigationController
import com.meldano.common_ui.navigation.VCNavigationDestination

/**
 * 기본 애니메이션을 적용하여 [NavGraphBuilder]에 화면을 추가하고 [content]에 이를 표시합니다.
 *
 * 다음을 예상하고 적절히 사용하세요.
 * 1. [composable]과 사용법이 동일합니다.
 * 2. 호출 시 [destination]이 [NavigationController]에 자동 등록됩니다.
 *
 * 자동 등록 화면에 대한 부가 내용은 [NavigationController]를 참조하세요.
 *
 * 화면 전환 애니메이션은 [destination]이 제공하는 [NavigationTransition]을 따릅니다. 이외에 전환을 커스텀하고 싶다면 [composable]을 사용하세요.
 *
 * @param arguments 이동 시 [NavDestination]으로 전달해야 할 [NavType] 매개변수 값입니다.
 * @param deepLinks 지정된 [route]를 사용하는 [content]에 대한 호출에 사용할 수 있는 [NavDeepLink]입니다.
 * @param content 대상 목적지를 위한 Composable
 */
public fun NavGraphBuilder.animatedComposable(
    destination: VCNavigationDestination,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable() (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit)
) {
    // Read once when the graph is built; all four lambdas below reuse this instance instead of
    // calling provideTransition on every navigation.
    val transition = destination.provideTransition()
    // Each lambda passes its AnimatedContentTransitionScope receiver as `this`, so the transition
    // can inspect initialState and targetState.
    composable(
        route = destination.route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = { transition.enterTransition(this) },
        exitTransition = { transition.exitTransition(this) },
        popEnterTransition = { transition.popEnterTransition(this) },
        popExitTransition = { transition.popExitTransition(this) },
        content = content
    )
    // Runs only after composable() has added the route, so an exception from composable() leaves
    // the destination unregistered with NavigationController.
    NavigationController.addDestination(destination)
}
