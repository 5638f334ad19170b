package com.meldano.feature.community.presentation.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.feature.community.presentation.chat.ChatBotDestination
import com.meldano.feature.community.presentation.chat.ChatBotNoticeDestination

import kotlinx.coroutines.flow.StateFlow

/**
 * Route of the nested graph. It must not equal any destination route inside it.
 */
const val COMMUNITY_GRAPH = "communityGraph"

/**
 * The same selectedPghd state goes to the community and write screens, so a choice made in one
 * shows in the other.
 */
fun NavGraphBuilder.communityGraph(
    selectedPghd: MutableState<String>,
    navController: NavController,
    networkState: StateFlow<Boolean>,
    setBottomNavBarVisibility: (Boolean) -> Unit,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    startSelectPghdActivity: (String) -> Unit,
    startDeepLinkActivity: (String) -> Unit,
    popBack: () -> Unit,
) {
    // Navigating to COMMUNITY_GRAPH opens CommunityDestination first.
    navigation(
        startDestination = CommunityDestination.route,
        route = COMMUNITY_GRAPH,
    ) {
        CommunityDestination.addCommunityDestination(
            route = this,
            selectedPghd = selectedPghd,
            networkState = networkState,
            popBack = popBack,
            setBottomNavBarVisibility = setBottomNavBarVisibility,
            navigateToRecordDetail = navigateToRecordDetail,
            startSelectPghdActivity = startSelectPghdActivity,
            startDeepLinkActivity = startDeepLinkActivity,
        )

        MissionDestination.addMissionGraph(
            route = this,
            networkState = networkState,
            popBack = popBack,
            startDeepLinkActivity = startDeepLinkActivity,
        )

        // selectedPghd is passed by position, so it must remain the second parameter of
        // addCommunityWriteDestination.
        CommunityWriteDestination.addCommunityWriteDestination(
            route = this,
            selectedPghd,
            networkState = networkState,
            popBack = popBack,
            startSelectPghdActivity = startSelectPghdActivity,
            startDeepLinkActivity = startDeepLinkActivity,
            navigateToRecordDetail = navigateToRecordDetail,
        )

        ChatBotNoticeDestination.addChatBotNoticeDestination(
            route = this,
            navigateToChatBot = {
                navController.navigate(ChatBotDestination.route) {
                    // Inclusive pop takes the notice screen off the back stack, so going back from
                    // the chat bot skips it.
                    popUpTo(ChatBotNoticeDestination.route) {
                        inclusive = true
                    }
                }
            },
            popBack = popBack,
        )

        // All arguments after route are positional; reordering the callee's parameters would
        // silently swap the lambdas.
        ChatBotDestination.addChatBotDestination(
            route = this,
            networkState,
            popBack,
            startDeepLinkActivity,
        )
    }

}
