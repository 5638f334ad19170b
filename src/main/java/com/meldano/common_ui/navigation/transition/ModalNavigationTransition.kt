/*
 * Animates modal destinations vertically: they rise from the bottom on entry and slide down on
 * pop. Their exit to other screens, and their return from them, stay horizontal. The exit and
 * pop-enter callbacks check whether the entry on the other side is modal, and skip the animation
 * if it is.
 */
package com.meldano.common_ui.navigation.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.meldano.common_ui.navigation.isModal

/**
 * 세로 방향으로 전환하는 애니메이션 타입
 */
public object ModalNavigationTransition : NavigationTransition {

    override fun enterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        with(AnimatedTransition) {
            transitionScope.slideUpEnter()
        }

    /**
     * Example: going from a modal to another modal makes targetState modal, so this screen stays
     * still beneath it; going to a normal screen slides it off to the left.
     */
    override fun exitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        if (transitionScope.targetState.isModal()) ExitTransition.None
        else {
            with(AnimatedTransition) {
                transitionScope.slideLeftExit()
            }
        }

    /**
     * initialState is the entry being popped; if it is modal, this screen was left still under it
     * and reappears without a slide.
     */
    override fun popEnterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        if (transitionScope.initialState.isModal()) EnterTransition.None
        else {
            with(AnimatedTransition) {
                transitionScope.slideRightEnter()
            }
        }

    override fun popExitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        with(AnimatedTransition) {
            transitionScope.slideDownExit()
        }
}
