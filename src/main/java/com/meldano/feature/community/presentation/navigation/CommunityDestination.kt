/*
 * Registers the community feed as a top-level bottom-bar tab whose optional url argument picks the
 * community page the web screen opens. The route and its deep links carry that argument. The
 * composable resolves it against the base address and uses the base itself when the argument is
 * missing, unparseable or pointing to another host. It then tells the host whether to show the
 * bottom bar each time the page changes.
 */
package com.meldano.feature.community.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.TopLevelDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.community.presentation.screen.CommunityScreen
import com.meldano.global.domain.navigation.createDeepLinks
import kotlinx.coroutines.flow.StateFlow

/**
 * This name appears in the route template, the argument declaration, the deep link and the bundle
 * lookup, so all four must use the same value.
 */
internal const val urlArg = "url"
/**
 * The url query parameter is optional, so a plain "community" route also matches and leaves the
 * argument absent.
 */
const val communityRoute = "community?$urlArg={$urlArg}"

/** The community web pages (feed, write, missions) live under this address. */
internal const val COMMUNITY_BASE_URL = "https://community.example/"

/**
 * The bottom bar reads the route, both icons and the label from here; the two icons differ only in
 * tint.
 */
object CommunityDestination : TopLevelDestination {
    override val route: String = communityRoute
    override val selectedIcon: @Composable () -> Unit = ComposableSingletonsCommunityDestinationKt.lambda_1
    override val unselectedIcon: @Composable () -> Unit = ComposableSingletonsCommunityDestinationKt.lambda_2
    override val iconTextId: Int = R.string.community

    /**
     * The feed tab. The bottom bar shows only while the page is the one first loaded; a page
     * opened from it (a post, a profile) hides it.
     */
    fun NavGraphBuilder.addCommunityDestination(
        selectedPghd: MutableState<String?>,
        networkState: StateFlow<Boolean>,
        popBack: () -> Unit,
        setBottomNavBarVisibility: (Boolean) -> Unit,
        navigateToRecordDetail: (String, Long, Long) -> Unit,
        startSelectPghdActivity: (String) -> Unit,
        startDeepLinkActivity: (String) -> Unit,
    ) {
        // The url argument is declared nullable, so a route or link without it reaches the screen
        // and the lookup below returns null.
        animatedComposable(
            destination = this@CommunityDestination,
            arguments = listOf(navArgument(urlArg) { type = NavType.StringType; nullable = true }),
            deepLinks = createDeepLinks("community", false, urlArg to "{$urlArg}"),
        ) { backStackEntry ->
            // A link's url is a page of the community ("referral", "/feeds/detail?..."): it is read under its address.
            val base = java.net.URL(COMMUNITY_BASE_URL)
            // Each case is traced as follows: "referral" becomes base + "referral", and
            // "/feeds/detail?id=3" resolves from the root of the same host. An absolute link to
            // another host fails the protocol and authority check and falls back to the base
            // address, as does any string that URL() throws on.
            val url = backStackEntry.arguments?.getString(urlArg)?.let { arg ->
                runCatching { java.net.URL(base, arg) }.getOrNull()
                    ?.takeIf { it.protocol == base.protocol && it.authority == base.authority }
                    ?.toString()
            } ?: COMMUNITY_BASE_URL
            // Connectivity is collected only while this entry's lifecycle is active, so the screen
            // recomposes when the network flag flips.
            val isNetworkConnected by networkState.collectAsStateWithLifecycle()
            // The bar shows only when the page address equals the resolved url once trailing
            // slashes are ignored, so ".../feeds" and ".../feeds/" match, while a post opened
            // inside the page hides it.
            CommunityScreen(
                url = url,
                isNetworkConnected = isNetworkConnected,
                selectedPghd = selectedPghd,
                popBack = popBack,
                startDeepLinkActivity = startDeepLinkActivity,
                navigateToRecordDetail = navigateToRecordDetail,
                onUrlChange = { setBottomNavBarVisibility(it.trimEnd('/') == url.trimEnd('/')) },
                startSelectPghdActivity = startSelectPghdActivity,
            )
        }
    }
}
