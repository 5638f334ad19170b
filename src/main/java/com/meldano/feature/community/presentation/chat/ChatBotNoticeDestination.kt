/*
 * Registers the chatbot notice screen as a modal navigation destination that hides bottom
 * navigation. The caller's navigate-to-chatbot and back callbacks go straight into
 * ChatBotNoticeScreen, so the host graph decides where each one leads.
 */
package com.meldano.feature.community.presentation.chat

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable

object ChatBotNoticeDestination : ModalDestination {
    override val route = "chatbot-notice"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addChatBotNoticeDestination(
        navigateToChatBot: () -> Unit,
        popBack: () -> Unit,
    ) {
        animatedComposable(ChatBotNoticeDestination) {
            ChatBotNoticeScreen(navigateToChatBot = navigateToChatBot, popBack = popBack)
        }
    }
}
