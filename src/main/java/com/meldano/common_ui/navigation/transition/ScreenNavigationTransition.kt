/*
 * Animates ordinary screens horizontally: on forward navigation the new screen enters from the
 * right while the old one leaves to the left, and popping reverses both directions. Exit and
 * pop-enter use no animation when the other entry is modal, so a screen left under a modal stays
 * put.
 */
package com.meldano.common_ui.navigation.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.meldano.common_ui.navigation.isModal

/**
 * 가로 방향으로 전환하는 애니메이션 타입
 */
public object ScreenNavigationTransition : NavigationTransition {

    override fun enterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        with(AnimatedTransition) {
            transitionScope.slideLeftEnter()
        }

    /**
     * Example: navigating to a modal makes targetState modal, so this screen stays visible behind
     * the modal as it slides up.
     */
    override fun exitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        if (transitionScope.targetState.isModal()) ExitTransition.None
        else {
            with(AnimatedTransition) {
                transitionScope.slideLeftExit()
            }
        }

    /**
     * When a modal is popped, this screen was never moved, so sliding it in again is skipped.
     */
    override fun popEnterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        if (transitionScope.initialState.isModal()) EnterTransition.None
        else {
            with(AnimatedTransition) {
                transitionScope.slideRightEnter()
            }
        }

    /**
     * Leaves toward the right, the mirror of slideLeftEnter used on forward entry.
     */
    override fun popExitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        with(AnimatedTransition) {
            transitionScope.slideRightExit()
        }
}
