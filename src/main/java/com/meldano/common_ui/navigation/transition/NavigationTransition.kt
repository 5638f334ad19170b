package com.meldano.common_ui.navigation.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * 네비게이션 간 화면의 전환을 위한 애니메이션 동작과 속성을 정의합니다.
 */
public interface NavigationTransition {

    /**
     * 새 목적지가 현재 [NavGraph] 또는 back stack에 진입할 때 사용하는 애니메이션 타입입니다.
     */
    public fun enterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition

    /**
     * (새 인스턴스가 진입했을 때) 기존 목적지를 현재 [NavGraph] 또는 역방향 back stack에서 빠지게 할 때 사용하는 애니메이션 타입입니다.
     */
    public fun exitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition

    /**
     * 현재 [NavGraph] 또는 역방향 back stack에서 목적지를 팝업할 때 사용하는 애니메이션 타입입니다.
     */
    public fun popEnterTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition

    /**
     * 팝업 호출 시 현재 목적지를 [NavGraph] 또는 back stack에서 빠지게 할 때 사용하는 애니메이션 타입입니다.
     */
    public fun popExitTransition(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition
}
