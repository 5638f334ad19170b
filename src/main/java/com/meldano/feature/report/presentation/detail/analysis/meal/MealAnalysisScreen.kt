/*
 * Shows a paged, sortable list of meal groups for a chosen sensor, or an empty-state view sized to
 * the height left under the selector. The view model's flows supply the sorting type, UI state,
 * paging data and a refresh flag. The screen asks for the next page when more pages exist and the
 * list can no longer scroll forward. When the refresh flag is raised, it reloads from the start
 * and scrolls to the first item. Changing the sensor or the sort sets a local flag that scrolls
 * the list back to the top, and measured pixel heights of the content and selector size the empty
 * view.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.composable.toPx
import com.meldano.feature.report.presentation.detail.AnalysisType
import com.meldano.feature.report.presentation.detail.composable.AnalysisDetailContent
import com.meldano.feature.report.presentation.detail.composable.ConfigSelector
import com.meldano.feature.report.presentation.detail.composable.MealGroupCard
import com.meldano.feature.report.presentation.detail.composable.UiStateContent
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.chart.common.rememberSaverLazyListState
import kotlinx.coroutines.launch

@Composable
fun MealAnalysisScreen(
    mealModifiedTime: Long,
    navigateMealDetail: (Long) -> Unit,
    updateModifiedTime: () -> Unit,
    popBack: () -> Unit,
    viewModel: MealAnalysisViewModel = hiltViewModel(),
) {
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the view model gets the modified time once when the screen enters
    // composition; later changes to the argument are not passed on here.
    LaunchedEffect(Unit) {
        viewModel.setMealModifiedTime(mealModifiedTime)
    }

    val sortingType by viewModel.sortingType.collectAsStateWithLifecycle()
    val mealUiState by viewModel.mealUiState.collectAsStateWithLifecycle()
    val pagingData by viewModel.pagingData.collectAsStateWithLifecycle()
    val listState = rememberSaverLazyListState(key = "MealsAnalysis")

    // Recomputed only when the paging data or the list's scroll ability changes. It is true when a
    // next page exists and the list is at its end, and null paging data counts as no next page.
    val shouldLoadMore by remember {
        derivedStateOf {
            (pagingData?.hasNext ?: false) && !listState.canScrollForward
        }
    }

    // One-shot flag that the selector callbacks set and the effect below clears, so the next
    // sensor or sort change can turn it true again and restart that effect.
    var scrollToTop by remember { mutableStateOf(false) }

    var contentHeight by remember { mutableFloatStateOf(0f) }
    var selectorHeight by remember { mutableFloatStateOf(0f) }
    var emptyViewHeight by remember { mutableFloatStateOf(0f) }
    // Kept in pixels so it can be subtracted from the measured pixel heights, then turned back
    // into dp for the spacer.
    val spacerHeight = 16.dp.toPx()

    // Height left for the empty view below the selector and spacer
    LaunchedEffect(contentHeight, selectorHeight) {
        // For example, a 2000px content area, a 300px selector and a 48px spacer leave 1652px for
        // the empty view.
        emptyViewHeight = contentHeight - selectorHeight - spacerHeight
    }

    // Runs only when the value flips, so loading again needs it to go false and then true, for
    // example after new items make the list scrollable again.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            viewModel.loadMeals()
        }
    }

    LaunchedEffect(scrollToTop) {
        if (scrollToTop) {
            // Clearing the flag after the scroll restarts this effect with false, which does
            // nothing and leaves the flag ready for the next change.
            listState.scrollToItem(0)
            scrollToTop = false
        }
    }

    val shouldUpdate by viewModel.shouldRefresh.collectAsStateWithLifecycle()

    LaunchedEffect(shouldUpdate) {
        if (shouldUpdate) {
            // The callback launches the scroll in the remembered scope, which lives as long as
            // this composition, not in this effect's coroutine.
            viewModel.loadMeals(isRefresh = true) {
                coroutineScope.launch {
                    listState.scrollToItem(0)
                }
            }
            // The flag is cleared right after the refresh starts so it does not run again, and the
            // caller is then told to update its modified time.
            viewModel.setShouldUpdate(shouldUpdate = false)
            updateModifiedTime()
        }
    }

    AnalysisDetailContent(
        analysisType = AnalysisType.MEAL,
        onClickedBack = popBack
    ) {
        UiStateContent(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged {
                    // The full content height, in pixels, feeds the empty-view height above.
                    contentHeight = it.height.toFloat()
                },
            uiState = mealUiState,
            refresh = {
                viewModel.loadMeals(isRefresh = true)
            }
        ) { uiModel ->
            ConfigSelector(
                modifier = Modifier.onSizeChanged {
                    selectorHeight = it.height.toFloat()
                },
                sensors = uiModel.sensors,
                updateSensor = { sensor ->
                    viewModel.updateDeviceId(sensor.id)
                    scrollToTop = true
                },
                currentSortingType = sortingType,
                updateSortingType = {
                    viewModel.updateSortingType(it)
                    AnalyticsEventType.report_meals_fliter.trackWithReceiver(
                        mapOf("meals_filter" to it.logValue)
                    )
                    scrollToTop = true
                }
            )

            Spacer(modifier = Modifier.height(spacerHeight.toDp()))

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // An empty list shows one item that fills the height left below the selector.
                if (uiModel.meals.isEmpty()) {
                    item {
                        EmptyMealAnalysis(
                            height = emptyViewHeight.toDp()
                        )
                    }
                } else {
                    itemsIndexed(uiModel.meals) { index, mealGroup ->
                        MealGroupCard(
                            meal = mealGroup,
                            ranking = if (sortingType == MealSortingType.Latest || index >= 99) {
                                null
                            } else {
                                index + 1
                            },
                            navigateMealDetail = navigateMealDetail
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    item {
                        // Bottom padding after the last card.
                        Spacer(modifier = Modifier.height(48.dp))
                    }
                }
            }
        }
    }
}

@Composable
fun EmptyMealAnalysis(
    height: Dp
) {
    // The column takes its height from the caller. The 1 and 1.25 weights split the leftover space
    // so the image and text sit a little above the center, between fixed 48dp margins.
    Column(
        modifier = Modifier
            .height(height)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(48.dp))
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painterResource(R.drawable.img_96_choonsik_blank_cry),
            contentDescription = null,
            modifier = Modifier.size(96.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.empty_meal_analysis),
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body.copy(
                color = VCTheme.colors.onBackground40
            )
        )
        Spacer(modifier = Modifier.weight(1.25f))
        Spacer(modifier = Modifier.height(48.dp))
    }
}
