/*
 * Registers a friend's diary screen under a route with two query arguments and offers a navigate
 * helper for it. The helper fills in only the sharing id, so opening the screen from inside the
 * app leaves the entry point at its default. Record, walk-guide, settings and deep-link actions
 * are forwarded to the caller's lambdas.
 */
package com.meldano.feature.friend.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.friend.presentation.screen.following.FriendDiaryScreen
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * A friend's diary, read through the sharing id (the view model reads [sharingIdArgs] from its
 * SavedStateHandle). A link from the alarm centre carries entryPoint=AlarmCenter.
 */
object FriendDiaryDestination : VCNavigationDestination {
    private const val entryPointArgs = "entryPoint"
    override val route: String = "friend-diary?$sharingIdArgs={$sharingIdArgs}&$entryPointArgs={$entryPointArgs}"
    /**
     * The bottom navigation stays hidden on this screen.
     */
    override val showBottomNavigation: Boolean = false

    /**
     * Builds "friend-diary?<sharing id name>=42" for sharingId 42. entryPoint is left out, so it
     * takes its "" default.
     */
    fun NavController.navigateToFriendDiary(sharingId: Long, navOptions: NavOptions? = null) =
        navigate("friend-diary?$sharingIdArgs=$sharingId", navOptions)

    fun addFriendDiaryDestination(
        navGraphBuilder: NavGraphBuilder,
        popBack: () -> Unit,
        navigateToNotiSetting: () -> Unit,
        navigateToRecordDetail: (mealTime: String, healthRecordId: Long, diaryRecordId: Long) -> Unit,
        navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
        onDeepLinkClick: (String) -> Unit,
        onRequestReloadFriendDiary: (Long) -> Unit,
    ) {
        // sharingId may be absent and stays null, and entryPoint defaults to "". The deep-link
        // pattern uses the same two query names as the route.
        navGraphBuilder.animatedComposable(
            destination = this,
            arguments = listOf(
                navArgument(sharingIdArgs) { nullable = true; defaultValue = null },
                navArgument(entryPointArgs) { defaultValue = "" },
            ),
            deepLinks = createDeepLinks(
                "friend-diary", false,
                sharingIdArgs to "{$sharingIdArgs}", entryPointArgs to "{$entryPointArgs}",
            ),
        ) { entry ->
            FriendDiaryScreen(
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = navigateToAfterMealWalk,
                navigateToNotiSetting = navigateToNotiSetting,
                onClose = popBack,
                entryPoint = entry.arguments?.getString(entryPointArgs) ?: "",
                handleDeepLink = { uri -> uri?.let(onDeepLinkClick) },
                reloadFriendDiary = onRequestReloadFriendDiary,
            )
        }
    }
}
