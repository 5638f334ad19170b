/*
 * Declares the write page and mission page destinations, both of which show community web pages
 * under the shared base address. The write page can receive a JSON list of diary records,
 * URL-encoded into its route by navigateToCommunityWrite, and passes it to the web view as
 * pghdJsonStr together with any pending selectedPghd value. When the web view reports that the
 * selection was posted, the shared state is reset to null. The mission destination appends its
 * path argument to the base address and defaults to the missions page.
 */
package com.meldano.feature.community.presentation.navigation

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.community.presentation.screen.MissionScreen
import com.meldano.feature.community.presentation.screen.webview.CommunityWebView
import kotlinx.coroutines.flow.StateFlow

/**
 * The argument name doubles as the route placeholder and the bundle key read in the composable.
 */
internal const val shareJsonStrArg = "shareJsonStr"
/**
 * The same value serves as the app route prefix and as the web path appended to the base address.
 */
const val communityWriteRoute = "write"

/** The write page; a record shared from the diary comes along as shareJsonStr. */
object CommunityWriteDestination : VCNavigationDestination {
    override val route: String = "$communityWriteRoute?$shareJsonStrArg={$shareJsonStrArg}"

    /** Opens the write page with one record attached, in the form the page reads. */
    fun NavController.navigateToCommunityWrite(recordType: String, recordId: Long) {
        // For recordType "steps" and recordId 12, the argument is
        // [{"type":"steps","recordId":12}]. Uri.encode escapes the brackets, quotes and braces so
        // the JSON survives as one query value.
        navigate(route.replace("{$shareJsonStrArg}", Uri.encode("""[{"type":"$recordType","recordId":$recordId}]""")))
    }

    fun NavGraphBuilder.addCommunityWriteDestination(
        selectedPghd: MutableState<String?>,
        networkState: StateFlow<Boolean>,
        popBack: () -> Unit,
        startSelectPghdActivity: (String) -> Unit,
        startDeepLinkActivity: (String) -> Unit,
        navigateToRecordDetail: (String, Long, Long) -> Unit,
    ) {
        // The argument is nullable, so opening the write page without a shared record hands the
        // web view a null pghdJsonStr.
        animatedComposable(
            destination = this@CommunityWriteDestination,
            arguments = listOf(navArgument(shareJsonStrArg) { type = NavType.StringType; nullable = true }),
        ) { backStackEntry ->
            val isNetworkConnected by networkState.collectAsStateWithLifecycle()
            // The page always loads the fixed write address, and the record travels separately.
            // selectedPghd.value is read during composition, so setting it from outside recomposes
            // this call with the new selection.
            CommunityWebView(
                url = COMMUNITY_BASE_URL + communityWriteRoute,
                isNetworkConnected = isNetworkConnected,
                popBack = popBack,
                startDeepLinkActivity = startDeepLinkActivity,
                pghdJsonStr = backStackEntry.arguments?.getString(shareJsonStrArg),
                selectPghdStr = selectedPghd.value,
                startSelectPghdActivity = startSelectPghdActivity,
                onPghdSelectPosted = { selectedPghd.value = null },
                navigateToRecord = navigateToRecordDetail,
            )
        }
    }
}

/** Mission pages (missions, points) by their path under the community address. */
object MissionDestination : VCNavigationDestination {
    private const val pathArg = "path"
    override val route: String = "mission?$pathArg={$pathArg}"

    /**
     * createRoute("points") gives "mission?path=points"; a path containing slashes or "?" is
     * encoded so it stays a single argument value.
     */
    fun createRoute(path: String) = route.replace("{$pathArg}", Uri.encode(path))

    fun NavGraphBuilder.addMissionGraph(
        networkState: StateFlow<Boolean>,
        popBack: () -> Unit,
        startDeepLinkActivity: (String) -> Unit,
    ) {
        // The default means a bare "mission" route still opens the missions page.
        animatedComposable(
            destination = this@MissionDestination,
            arguments = listOf(navArgument(pathArg) { type = NavType.StringType; defaultValue = "missions" }),
        ) { backStackEntry ->
            val isNetworkConnected by networkState.collectAsStateWithLifecycle()
            // orEmpty covers a null lookup by loading the base address itself.
            MissionScreen(
                url = COMMUNITY_BASE_URL + backStackEntry.arguments?.getString(pathArg).orEmpty(),
                isNetworkConnected = isNetworkConnected,
                popBack = popBack,
                startDeepLinkActivity = startDeepLinkActivity,
            )
        }
    }
}
