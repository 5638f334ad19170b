package com.meldano.feature.community.presentation.chat

import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.global.domain.navigation.createDeepLinks
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle

object ChatBotDestination : VCNavigationDestination {
    override val route = "chatbot"

    override val showBottomNavigation = false

    private const val baseUrl = "https://chat.service.example/"
    private const val path = "chatbot"
    fun NavGraphBuilder.addChatBotDestination(
        networkState: StateFlow<Boolean>,
        popBack: () -> Unit,
        startDeepLinkActivity: (String) -> Unit,
    ) {
        animatedComposable(
            ChatBotDestination,
            deepLinks = createDeepLinks(path, false)
        ) {
            // Collection pauses while the lifecycle is below STARTED; each connectivity change
            // recomposes the screen with the new flag.
            val networkConnected by networkState.collectAsStateWithLifecycle()
            // The loaded URL joins baseUrl with this destination's route (a bare `route` here would be
            // the enclosing graph's), while path only feeds the deep links.
            ChatBotScreen("$baseUrl${ChatBotDestination.route}", networkConnected, popBack, startDeepLinkActivity)
        }
    }
}
