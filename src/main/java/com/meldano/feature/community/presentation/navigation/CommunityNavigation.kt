/*
 * Builds the nested community graph, starting at the feed, and registers the mission, write,
 * chatbot notice and chatbot destinations inside it. The host's callbacks are passed straight
 * down. The same selectedPghd state goes to both the feed and the write page, so a selection made
 * on one stays visible to the other until the write page sets it back to null. Only the chatbot
 * notice step uses navController directly.
 */
package com.meldano.feature.community.presentation.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.meldano.feature.community.presentation.chat.ChatBotDestination
import com.meldano.feature.community.presentation.chat.ChatBotNoticeDestination

import kotlinx.coroutines.flow.StateFlow

/**
 * This is the route of the nested graph; navigating to it lands on the feed because the feed is
 * the start destination.
 */
const val COMMUNITY_GRAPH = "communityGraph"

/**
 * Each add function is an extension declared inside its destination object, which is why every
 * call below sits in a with(...) block.
 */
fun NavGraphBuilder.communityGraph(
    selectedPghd: MutableState<String?>,
    navController: NavController,
    networkState: StateFlow<Boolean>,
    setBottomNavBarVisibility: (Boolean) -> Unit,
    navigateToRecordDetail: (String, Long, Long) -> Unit,
    startSelectPghdActivity: (String) -> Unit,
    startDeepLinkActivity: (String) -> Unit,
    popBack: () -> Unit,
) {
    // The start destination is the feed's full template, so entering the graph opens the feed with
    // no url argument and therefore the base page.
    navigation(
        startDestination = CommunityDestination.route,
        route = COMMUNITY_GRAPH,
    ) {
        with(CommunityDestination) {
            addCommunityDestination(
                selectedPghd = selectedPghd,
                networkState = networkState,
                popBack = popBack,
                setBottomNavBarVisibility = setBottomNavBarVisibility,
                navigateToRecordDetail = navigateToRecordDetail,
                startSelectPghdActivity = startSelectPghdActivity,
                startDeepLinkActivity = startDeepLinkActivity,
            )
        }

        // Missions get only connectivity, back and deep-link callbacks; they never touch
        // selectedPghd or the bottom bar.
        with(MissionDestination) {
            addMissionGraph(
                networkState = networkState,
                popBack = popBack,
                startDeepLinkActivity = startDeepLinkActivity,
            )
        }

        // selectedPghd is passed by position, so it must remain the first parameter of
        // addCommunityWriteDestination.
        with(CommunityWriteDestination) {
            addCommunityWriteDestination(
                selectedPghd,
                networkState = networkState,
                popBack = popBack,
                startSelectPghdActivity = startSelectPghdActivity,
                startDeepLinkActivity = startDeepLinkActivity,
                navigateToRecordDetail = navigateToRecordDetail,
            )
        }

        with(ChatBotNoticeDestination) {
            addChatBotNoticeDestination(
                navigateToChatBot = {
                    navController.navigate(ChatBotDestination.route) {
                        // The notice itself is popped (inclusive), so pressing back from the
                        // chatbot skips the notice and returns to the screen below it.
                        popUpTo(ChatBotNoticeDestination.route) {
                            inclusive = true
                        }
                    }
                },
                popBack = popBack,
            )
        }

        // All arguments are positional; reordering the callee's parameters would
        // silently swap the lambdas.
        with(ChatBotDestination) {
            addChatBotDestination(
                networkState,
                popBack,
                startDeepLinkActivity,
            )
        }
    }

}
