/*
 * Hosts a Compose navigation screen where the user picks one lifelog record and hands the pick
 * back to the activity that launched it. onCreate decodes an optional JSON "pghdType" extra into a
 * list of FeedItemDataType, which filters the feed tab where the graph starts. From the feed tab
 * the user can open detail screens for meal, exercise, sleep, insulin, medication, memo, weight
 * and BGM records. Picking a record ends the activity with RESULT_OK plus "dataType" and
 * "recordId" extras. Pressing back with no other handler, or navigating to root from the feed tab,
 * ends it with RESULT_CANCELED.
 */
package com.meldano.virtualcare.presentation.activity

import android.content.Context
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.community.presentation.screen.webview.CommunityPghdType
import com.meldano.feature.diary.presentation.navigation.FeedTabDestination
import com.meldano.feature.lifelog.presentation.navigation.BgmDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.ExerciseDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.InsulinDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.MealDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.MedicationDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.MemoDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.SleepDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.WeightDetailDestination
import com.meldano.feature.lifelog.presentation.navigation.navigateToRecordDetail
import com.meldano.global.domain.LocaleUtil
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.serialization.json.Json

@AndroidEntryPoint
class CommunityPghdSelectActivity : Hilt_CommunityPghdSelectActivity() {

    /**
     * Enabled from construction, so a back press that reaches this callback always cancels with
     * RESULT_CANCELED instead of the default finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            cancelSelectAndFinish()
        }
    }

    @Composable
    private fun PghdSelectNavHost(
        feedItemDataTypesToFilter: List<FeedItemDataType>,
    ) {
        // Remembered so the same controller and back stack survive recomposition; every popBack
        // lambda below pops this stack.
        val navController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = FeedTabDestination.route,
        ) {
            // Every destination passes a pick to onSelectPghd (the detail screens through
            // navigateToCommunityWrite), which finishes with RESULT_OK.
            FeedTabDestination.apply {
                // The feed tab's three-argument navigateToRecordDetail callback drops the date and
                // opens the detail screen by type and id. navigateToAddRecord is an empty lambda,
                // so the add-record action does nothing in this picker.
                addFeedTabDestination(
                    nestedGraphs = this@NavHost,
                    pghdType = feedItemDataTypesToFilter,
                    onNavigateToRoot = ::cancelSelectAndFinish,
                    isPghdSelect = true,
                    navigateToRecordDetail = { dataType, id, date ->
                        navController.navigateToRecordDetail(dataType, id)
                    },
                    navigateToAddRecord = {},
                    onCloseWebView = ::onSelectPghd,
                )
            }
            // The meal and BGM detail screens also take a handleDeepLink callback, which is empty
            // here.
            MealDetailDestination.apply {
                addMealDetailDestination(
                    navController = navController,
                    navigateToCommunityWrite = ::onSelectPghd,
                    handleDeepLink = {},
                    popBackStack = { navController.popBackStack() },
                )
            }
            ExerciseDetailDestination.apply {
                addExerciseDetailDestination(
                    navController = navController,
                    popBack = { navController.popBackStack() },
                    navigateToCommunityWrite = ::onSelectPghd,
                )
            }
            SleepDetailDestination.apply {
                addSleepDetailDestination(
                    navController = navController,
                    popBack = { navController.popBackStack() },
                    navigateToCommunityWrite = ::onSelectPghd,
                )
            }
            InsulinDetailDestination.apply {
                addInsulinDetailDestination(
                    navController = navController,
                    popBack = { navController.popBackStack() },
                    navigateToCommunityWrite = ::onSelectPghd,
                )
            }
            MedicationDetailDestination.apply {
                addMedicationDetailDestination(
                    navController = navController,
                    popBack = { navController.popBackStack() },
                    navigateToCommunityWrite = ::onSelectPghd,
                )
            }
            MemoDetailDestination.apply {
                addMemoDetailDestination(
                    navController = navController,
                    popBack = { navController.popBackStack() },
                    navigateToCommunityWrite = ::onSelectPghd,
                )
            }
            WeightDetailDestination.apply {
                addWeightDetailDestination(
                    navController = navController,
                    popBack = { navController.popBackStack() },
                    navigateToCommunityWrite = ::onSelectPghd,
                )
            }
            BgmDetailDestination.apply {
                addBgmDetailDestination(
                    navController = navController,
                    navigateToCommunityWrite = ::onSelectPghd,
                    handleDeepLink = {},
                    popBackStack = { navController.popBackStack() },
                )
            }
        }
    }

    /**
     * Shared by the back callback and the feed tab's onNavigateToRoot, so both exits give the
     * caller the same cancelled result.
     */
    private fun cancelSelectAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    // Returns the chosen record to the caller through the result intent.
    private fun onSelectPghd(dataType: String, id: Long) {
        // putExtra adds to the activity's own launching intent and returns that same Intent. The
        // result therefore also carries the extras the caller sent, such as "pghdType".
        setResult(
            RESULT_OK,
            intent.putExtra("dataType", dataType).putExtra("recordId", id),
        )
        finish()
    }

    override fun attachBaseContext(base: Context?) {
        // The context returned by LocaleUtil goes to super in place of the raw one, so resources
        // are looked up through it. When base is null, super.attachBaseContext is not called.
        base?.let { super.attachBaseContext(LocaleUtil(it).getAttachBaseContext(it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Callbacks added later are consulted first. A back handler that the navigation graph
        // registers during composition therefore runs before this one, and this one handles back
        // only when nothing later claims it.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        super.onCreate(savedInstanceState)

        setContent {
            // Runs inside the composition, so the window background is set again whenever this
            // content recomposes.
            window.decorView.setBackgroundColor(VCTheme.colors.background.toArgb())

            // A missing extra gives null, and so does any failure while decoding the JSON, which
            // runCatching swallows. Example: a launch with no "pghdType" extra makes
            // getStringExtra return null, pghdType is null, and the feed tab receives an empty
            // list.
            val pghdType =
                runCatching {
                    intent
                        .getStringExtra("pghdType")
                        ?.let { Json.decodeFromString<CommunityPghdType>(it) }
                }.getOrNull()

            VirtualCareTheme {
                val pghdTypes = pghdType?.pghdType ?: emptyList()
                PghdSelectNavHost(pghdTypes)
            }
        }
    }
}
