/*
 * Adds a nested navigation graph for the report feature, with the report home screen as its start
 * destination and the detail screens registered beside it. Callers supply navigation callbacks,
 * which are forwarded only to the screens that use them.
 */
package com.meldano.feature.report.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.report.presentation.home.ReportScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.global.domain.navigation.createDeepLinks

const val REPORT_GRAPH = "reportGraph"

fun NavGraphBuilder.reportGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateMealDetail: (Long) -> Unit,
    handleDeepLink: (String) -> Unit,
) {
    navigation(
        route = REPORT_GRAPH,
        startDestination = ReportDestination.route,
    ) {
        // Also registers the route as a deep link, and records a report page view event when this
        // destination is shown.
        animatedComposable(ReportDestination, deepLinks = createDeepLinks(ReportDestination.route)) {
            TrackPageView(eventType = AnalyticsEventType.report_page)

            // Another screen may have stored this value in the back stack entry's saved state.
            // When it is absent, the screen receives 0L.
            val mealModifiedTime = it.savedStateHandle.get<Long>("KEY_MEAL_MODIFIED_TIME")

            ReportScreen(
                handleDeepLink = handleDeepLink,
                mealModifiedTime = mealModifiedTime ?: 0L
            )
        }

        CvDetailDestination.addCvDetailDestination(this, popBack)
        MeanDetailDestination.addMeanDetailDestination(this, popBack)
        GmiDetailDestination.addGmiDetailDestination(this, popBack)
        TirDetailDestination.addTirDetailDestination(this, popBack)
        // Only meal analysis receives the controller and the meal detail callback. The other
        // detail screens get only popBack.
        MealAnalysisDestination.addMealAnalysisDestination(this, navController, popBack, navigateMealDetail)
        DailyMealAnalysisDestination.addDailyMealAnalysisDestination(this, popBack)
        WeightDetailDestination.addWeightDetailDestination(this, popBack)
        SleepDetailDestination.addSleepDetailDestination(this, popBack)
    }
}
