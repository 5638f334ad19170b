/*
 * Builds the slide enter and exit animations that the NavigationTransition objects return. Each
 * one is an extension on the navigation transition scope, so callers reach them with
 * with(AnimatedTransition). All six share one 300 ms tween, so changing animationSpec retimes
 * every slide at once.
 */
package com.meldano.common_ui.navigation.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

/**
 * composable의 화면 전환을 위한 애니메이션을 정의합니다.
 */
internal object AnimatedTransition {

    /**
     * 애니메이션 타입
     */
    private val animationSpec: FiniteAnimationSpec<IntOffset> = tween(durationMillis = 300)

    /**
     * Brings the incoming screen in from the right edge, moving left; it pairs with slideLeftExit
     * for forward navigation.
     */
    fun AnimatedContentTransitionScope<NavBackStackEntry>.slideLeftEnter(): EnterTransition =
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec)

    fun AnimatedContentTransitionScope<NavBackStackEntry>.slideLeftExit(): ExitTransition =
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec)

    /**
     * The reverse of the left pair: the screen comes back in from the left edge, used when
     * popping.
     */
    fun AnimatedContentTransitionScope<NavBackStackEntry>.slideRightEnter(): EnterTransition =
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec)

    fun AnimatedContentTransitionScope<NavBackStackEntry>.slideRightExit(): ExitTransition =
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec)

    /**
     * These are the only vertical slides: a screen rises from the bottom on entry and drops back
     * down on pop.
     */
    fun AnimatedContentTransitionScope<NavBackStackEntry>.slideUpEnter(): EnterTransition =
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec)

    fun AnimatedContentTransitionScope<NavBackStackEntry>.slideDownExit(): ExitTransition =
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec)
}
