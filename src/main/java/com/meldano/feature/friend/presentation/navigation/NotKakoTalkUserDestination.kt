/*
 * Adds a modal destination for the not-a-KakaoTalk-user screen to the nav graph and lets a
 * NavController open it by navigating to the same route string.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.screen.home.NotKakaoTalkUserScreen

internal object NotKakoTalkUserDestination : ModalDestination {
    override val route: String
        get() = "not_kakao_talk_user"

    fun NavController.navigateToNotKakaoTalkUser() {
        navigate(route)
    }

    fun NavGraphBuilder.addNotKakaoTalkUserDestination(
        popBack: () -> Unit
    ) {
        animatedComposable(NotKakoTalkUserDestination) {
            // Closing is left to the popBack lambda supplied by the caller.
            NotKakaoTalkUserScreen(popBack)
        }
    }
}
