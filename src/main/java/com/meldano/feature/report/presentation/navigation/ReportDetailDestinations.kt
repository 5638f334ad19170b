/*
 * Declares the report detail routes. ReportDetailDestination builds a route pattern, typed
 * navigation arguments and matching deep links from a path plus lists of string and integer query
 * names. Each object registers one screen through add with its own path and names.
 * MealAnalysisDestination also passes a meal-modified timestamp down the back stack through saved
 * state.
 */
package com.meldano.feature.report.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.report.presentation.detail.analysis.cv.CvScreen
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.DailyMealAnalysisScreen
import com.meldano.feature.report.presentation.detail.analysis.gmi.GmiScreen
import com.meldano.feature.report.presentation.detail.analysis.meal.MealAnalysisScreen
import com.meldano.feature.report.presentation.detail.analysis.mean.MeanContent
import com.meldano.feature.report.presentation.detail.analysis.sleep.SleepScreen
import com.meldano.feature.report.presentation.detail.analysis.tir.TirScreen
import com.meldano.feature.report.presentation.detail.analysis.weight.WeightScreen
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * A report detail screen, opened through its app link (the scheme of a report card):
 * `https://deeplink.example/<path>?company=..&endAt=..&dataSize=..` plus the screen's own queries.
 * Each view model reads the arguments from its saved state.
 */
abstract class ReportDetailDestination(
    private val path: String,
    private val intArgs: List<String> = listOf("dataSize"),
    private val stringArgs: List<String> = listOf("company", "endAt"),
) : VCNavigationDestination {

    /**
     * String names come before int names, and this order fixes the query order in both the route
     * and the deep links.
     */
    private val names get() = stringArgs + intArgs

    /**
     * For "report/cv" with the default lists this yields
     * "report/cv?company={company}&endAt={endAt}&dataSize={dataSize}".
     */
    override val route: String get() = path + names.joinToString("&", "?") { "$it={$it}" }

    /**
     * String arguments are nullable and default to null when absent. Int arguments cannot be null,
     * so they fall back to DEFAULT_DATA_SIZE.
     */
    private val arguments: List<NamedNavArgument>
        get() = stringArgs.map { navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null } } +
            intArgs.map { navArgument(it) { type = NavType.IntType; defaultValue = DEFAULT_DATA_SIZE } }

    /**
     * Route, arguments and deep links all come from the same names list, pairing each name with a
     * "{name}" placeholder, so they cannot drift apart.
     */
    protected fun add(builder: NavGraphBuilder, content: @Composable () -> Unit) {
        builder.animatedComposable(
            destination = this,
            arguments = arguments,
            deepLinks = createDeepLinks(path, false, *names.map { it to "{$it}" }.toTypedArray()),
        ) { content() }
    }

    private companion object {
        /**
         * A link without dataSize opens the screen with 7.
         */
        const val DEFAULT_DATA_SIZE = 7
    }
}

object CvDetailDestination : ReportDetailDestination("report/cv") {
    fun addCvDetailDestination(builder: NavGraphBuilder, popBack: () -> Unit) = add(builder) { CvScreen(popBack = popBack) }
}

object MeanDetailDestination : ReportDetailDestination("report/mean") {
    fun addMeanDetailDestination(builder: NavGraphBuilder, popBack: () -> Unit) = add(builder) { MeanContent(popBack = popBack) }
}

object GmiDetailDestination : ReportDetailDestination("report/gmi") {
    fun addGmiDetailDestination(builder: NavGraphBuilder, popBack: () -> Unit) = add(builder) { GmiScreen(popBack = popBack) }
}

object TirDetailDestination : ReportDetailDestination("report/tir") {
    fun addTirDetailDestination(builder: NavGraphBuilder, popBack: () -> Unit) = add(builder) { TirScreen(popBack = popBack) }
}

/**
 * Adds bodyComposeType after endAt, giving
 * "report/weight?company={company}&endAt={endAt}&bodyComposeType={bodyComposeType}&dataSize={dataSize}".
 */
object WeightDetailDestination : ReportDetailDestination(
    "report/weight",
    stringArgs = listOf("company", "endAt", "bodyComposeType"),
) {
    fun addWeightDetailDestination(builder: NavGraphBuilder, popBack: () -> Unit) = add(builder) { WeightScreen(popBack = popBack) }
}

object SleepDetailDestination : ReportDetailDestination("report/sleep") {
    fun addSleepDetailDestination(builder: NavGraphBuilder, popBack: () -> Unit) = add(builder) { SleepScreen(popBack = popBack) }
}

/**
 * With no int arguments the route is "report/daily-meal?company={company}&endAt={endAt}", and no
 * dataSize default applies.
 */
object DailyMealAnalysisDestination : ReportDetailDestination("report/daily-meal", intArgs = emptyList()) {
    fun addDailyMealAnalysisDestination(builder: NavGraphBuilder, popBack: () -> Unit) =
        add(builder) { DailyMealAnalysisScreen(popBack = popBack) }
}

/**
 * Replaces endAt with sort, so the route is "report/meal?company={company}&sort={sort}".
 */
object MealAnalysisDestination : ReportDetailDestination(
    "report/meal",
    intArgs = emptyList(),
    stringArgs = listOf("company", "sort"),
) {
    /** Set by the meal detail screen when a meal was deleted, so the list reloads (and hands it on to the report below). */
    private const val KEY_MEAL_MODIFIED_TIME = "KEY_MEAL_MODIFIED_TIME"

    fun addMealAnalysisDestination(
        builder: NavGraphBuilder,
        navController: NavController,
        popBack: () -> Unit,
        navigateMealDetail: (Long) -> Unit,
    ) = add(builder) {
        // Read from the current back stack entry during composition; if there is none, the time is
        // 0 and updateModifiedTime does nothing.
        val handle = navController.currentBackStackEntry?.savedStateHandle
        // updateModifiedTime removes the timestamp from this entry and, only if one was stored,
        // copies it to the previous entry. Each value is therefore consumed once here and handed
        // one level down.
        MealAnalysisScreen(
            mealModifiedTime = handle?.get<Long>(KEY_MEAL_MODIFIED_TIME) ?: 0L,
            navigateMealDetail = navigateMealDetail,
            updateModifiedTime = { handle?.remove<Long>(KEY_MEAL_MODIFIED_TIME)?.let { navController.previousBackStackEntry?.savedStateHandle?.set(KEY_MEAL_MODIFIED_TIME, it) } },
            popBack = popBack,
        )
    }
}
