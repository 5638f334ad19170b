/*
 * Animates top-level destinations. They never animate their own entry or pop exit, so a top-level
 * screen appears and disappears instantly. They slide left only when leaving for an entry that is
 * neither modal nor top-level, and slide back in only when such an entry is popped.
 */
package com.meldano.common_ui.navigation.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.meldano.common_ui.navigation.isModal
import com.meldano.common_ui.navigation.isTopLevel

/**
 * 최상위 목적지에서의 화면 전환을 위한 애니메이션 타입
 */
public object TopLevelNavigationTransition : NavigationTransition {

    override fun enterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        EnterTransition.None

    /**
     * Both checks must pass: going to another top-level entry or to a modal returns None, so the
     * screen is swapped or covered without moving.
     */
    override fun exitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        if (
            transitionScope.targetState.isModal().not() &&
            transitionScope.targetState.isTopLevel().not()
        ) {
            with(AnimatedTransition) {
                transitionScope.slideLeftExit()
            }
        } else {
            ExitTransition.None
        }

    /**
     * Mirrors exitTransition on initialState, so the screen slides back only from the same kind of
     * entry it slid away for.
     */
    override fun popEnterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        if (
            transitionScope.initialState.isModal().not() &&
            transitionScope.initialState.isTopLevel().not()
        ) {
            with(AnimatedTransition) {
                transitionScope.slideRightEnter()
            }
        } else {
            EnterTransition.None
        }

    /**
     * No animation when this destination itself is popped.
     */
    override fun popExitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        ExitTransition.None
}
