package com.meldano.feature.diary.presentation.navigation

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.diary.presentation.screen.feedtab.FeedTabScreen
import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.global.domain.navigation.createDeepLinks
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * The record feed over a period. In the diary graph it opens records; in the community's record
 * picker (isPghdSelect) a tap selects the record and hands it to onCloseWebView.
 */
object FeedTabDestination : VCNavigationDestination {

    override val route: String = "feed-tab"

    /** Deep-link path of this screen and its query argument naming the tab to open (a FeedTabType name). */
    val path: String get() = route
    const val argType = "type"

    fun addFeedTabDestination(
        nestedGraphs: NavGraphBuilder,
        onNavigateToRoot: () -> Unit,
        navigateToRecordDetail: (String, Long, Long) -> Unit,
        navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit = {},
        pghdType: List<FeedItemDataType> = emptyList(),
        isPghdSelect: Boolean = false,
        navigateToAddRecord: () -> Unit = {},
        onCloseWebView: (String, Long) -> Unit = { _, _ -> },
    ) {
        nestedGraphs.animatedComposable(this, deepLinks = createDeepLinks(route)) {
            FeedTabScreen(
                isSelectable = isPghdSelect,
                feedItemDataTypesToFilter = pghdType,
                onSelectPghd = { dataType, id -> if (dataType != null && id != null) onCloseWebView(dataType, id) },
                navigateToRecordDetail = navigateToRecordDetail,
                navigateToAfterMealWalk = { state -> state?.let(navigateToAfterMealWalk) },
                onBackClick = onNavigateToRoot,
            )
        }
    }
}
