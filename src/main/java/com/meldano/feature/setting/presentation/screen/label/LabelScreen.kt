/*
 * Shows the label page as an animated-toolbar lazy column whose rows come from
 * LabelScreenListContent, built from the Hilt-provided LabelViewModel and the deep-link handler.
 */
package com.meldano.feature.setting.presentation.screen.label

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.setting.presentation.viewmodel.LabelViewModel

/** The regulatory label page: a back bar over the label content for the user's country. */
@Composable
fun LabelScreen(
    popBack: () -> Unit,
    handleDeepLink: (String) -> Unit,
    viewModel: LabelViewModel = hiltViewModel(),
) {
    // The remember key is only viewModel, so a different handleDeepLink passed on a later
    // recomposition is not picked up until the view model instance changes.
    val content = remember(viewModel) { LabelScreenListContent(viewModel, handleDeepLink) }
    // The list state is remembered here, so scroll position lasts only while this screen stays in
    // composition; the Back button calls popBack.
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(id = R.string.label),
        content = content,
    )
}
