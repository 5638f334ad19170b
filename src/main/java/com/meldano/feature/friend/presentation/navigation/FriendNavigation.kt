/*
 * Builds the friend feature as one nested navigation graph that starts at the friend screen and
 * hands each destination the callbacks the caller supplies. The argument-name constants declared
 * here are used by the destination objects in their routes and deep links, so renaming one changes
 * every route that uses it. The same popBack lambda goes to every destination, so they all close
 * the same way.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.meldano.global.domain.model.AfterMealWalkGuideState

import kotlinx.coroutines.flow.StateFlow

/**
 * This name is private to the file, so only this builder uses it as the graph route.
 */
private const val friendGraph = "friendGraph"

const val sharingIdArgs = "sharingId"
const val invitationCodeArgs = "invitationCode"
const val cheeringId = "cheeringId"

fun NavGraphBuilder.friendGraph(
    navController: NavController,
    isNetworkAvailableState: StateFlow<Boolean>,
    popBack: () -> Unit,
    navigateToNotiSetting: () -> Unit,
    navigateToRecordDetail: (mealTime: String, healthRecordId: Long, diaryRecordId: Long) -> Unit,
    navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
    sendLogging: (String, Throwable) -> Unit,
    handleDeepLink: (String) -> Unit,
    reloadFriendDiary: (Long) -> Unit,
) {
    // startDestination must match a route registered inside this block, which here is the friend
    // screen.
    navigation(
        startDestination = FriendDestination.route,
        route = friendGraph,
    ) {
        FriendDestination.addFriendDestination(
            navGraphBuilder = this,
            navController = navController,
            popBack = popBack,
            isNetworkAvailableState = isNetworkAvailableState,
            sendLogging = sendLogging,
        )

        // These two are called inside with, so no builder is passed explicitly; the surrounding
        // builder receiver is used.
        with(NotKakoTalkUserDestination) { addNotKakaoTalkUserDestination(popBack = popBack) }

        with(ShareMyDataDestination) { addShareMyDataDestination(popBack = popBack) }

        AcceptFollowDestination.addAcceptFollowDestination(
            navGraphBuilder = this,
            navController = navController,
            popBack = popBack,
            navigateToNotiSetting = navigateToNotiSetting,
        )
        AcceptShareDestination.addAcceptShareDestination(
            navGraphBuilder = this,
            popBack = popBack,
        )
        // Only the diary destination receives the record, walk, deep-link and reload callbacks.
        FriendDiaryDestination.addFriendDiaryDestination(
            navGraphBuilder = this,
            popBack = popBack,
            navigateToNotiSetting = navigateToNotiSetting,
            navigateToRecordDetail = navigateToRecordDetail,
            navigateToAfterMealWalk = navigateToAfterMealWalk,
            onDeepLinkClick = handleDeepLink,
            onRequestReloadFriendDiary = reloadFriendDiary,
        )
        CheerMessageDetailDestination.addCheerMessageDetailDestination(
            navGraphBuilder = this,
            popBack = popBack,
        )
    }
}
