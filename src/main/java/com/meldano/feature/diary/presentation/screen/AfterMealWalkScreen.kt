/*
 * Renders a vertically scrolling guide on walking after meals, with a title, a static legend and
 * graph, two description texts and an illustration. When isFriendDiary is true, a floating
 * cheer-up button flips a local flag. If a sharingId was given, that flag shows a CheerUpModal
 * wired to the state flows and action functions of DiaryCheerUpViewModel. DummyDiaryChart emits
 * its legend rows, graph image and hour labels straight into the caller's Column.
 */
package com.meldano.feature.diary.presentation.screen

import android.icu.text.DecimalFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.CheerUpModal
import com.meldano.common_ui.composable.RoundedEndHorizontalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout

/**
 * The title text depends on isFriendDiary: the friend variant uses a fixed string, and only the
 * own-diary variant reads targetStep. sharingId matters only for opening the cheer-up modal.
 */
@Composable
fun AfterMealWalkScreen(
    targetStep: String,
    isFriendDiary: Boolean,
    sharingId: Long? = null,
    onBackClick: () -> Unit,
    diaryCheerUpViewModel: DiaryCheerUpViewModel = hiltViewModel()
) {
    // The flag is kept with remember rather than rememberSaveable, so it survives recomposition
    // but resets to false when the activity is recreated.
    var showCheerUpDialog by remember { mutableStateOf(false) }

    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            if (isFriendDiary) {
                // Rendered only for a friend's diary. Clicking it just sets the flag; the modal
                // itself is drawn after the layout, below.
                VCButton(
                    text = stringResource(R.string.cheer_up),
                    size = ButtonSize.Large,
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.Filled,
                    onClick = { showCheerUpDialog = true }
                )
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VCTheme.colors.surface)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleBar(
                    navigationButton = NavigationButton.Close,
                    onNavigationClick = onBackClick,
                )
                // For the own diary, targetStep must hold an integer string, because toInt throws
                // NumberFormatException on anything else. The pattern "##,###" adds grouping, so
                // "12000" becomes "12,000" (separators follow the default locale) before it fills
                // the after_meal_walk_title format.
                Text(
                    text = if (isFriendDiary) stringResource(R.string.after_meal_walk_friend_title) else String.format(
                        stringResource(R.string.after_meal_walk_title),
                        DecimalFormat("##,###").format(targetStep.toInt()),
                    ),
                    color = VCTheme.colors.onBackground0,
                    style = VCTheme.typo.title3B,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))
                // DummyDiaryChart has no container of its own, so its rows, spacers and image
                // stack as direct children of this Column.
                DummyDiaryChart()
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.after_meal_walk_description_1),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))
                Image(
                    painter = painterResource(R.drawable.ic_after_meal_walk_guide_img),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.after_meal_walk_description_2),
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                )

                // `it` is the Dp value that FloatingTransparentGradientBackgroundLayout passes
                // into content. Adding it to 24.dp lengthens the bottom spacer by that amount.
                Spacer(modifier = Modifier.height(24.dp + it))
            }
        }
    )
    // Both flows are collected whether or not the dialog is visible. collectAsStateWithLifecycle
    // stops collecting while the lifecycle is below STARTED.
    val messagesState by diaryCheerUpViewModel.messagesState.collectAsStateWithLifecycle()
    val sendState by diaryCheerUpViewModel.sendState.collectAsStateWithLifecycle()

    if (showCheerUpDialog) {
        // The modal needs a non-null id. With a null sharingId nothing is drawn, even though
        // showCheerUpDialog is true. onDismissRequest is what sets the flag back to false.
        sharingId?.let { id ->
            CheerUpModal(
                sharingId = id,
                messagesState = messagesState,
                sendState = sendState,
                loadMessages = diaryCheerUpViewModel::loadMessages,
                sendMessage = diaryCheerUpViewModel::sendMessage,
                resetMessagesState = diaryCheerUpViewModel::resetMessagesState,
                resetSendState = diaryCheerUpViewModel::resetSendState,
                onDismissRequest = { showCheerUpDialog = false }
            )
        }
    }
}

/**
 * Draws a fixed legend, a graph image and hour labels, with no input data. Because it emits
 * several top-level composables, the enclosing layout decides how they are arranged.
 */
@Composable
fun DummyDiaryChart() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A 32dp-wide, 3dp-thick line in the error colour serves as the legend key for the
        // no-activity label next to it. The label uses the same colour so the two match.
        RoundedEndHorizontalDivider(
            modifier = Modifier.width(32.dp),
            thickness = 3.dp,
            color = VCTheme.colors.error
        )
        Text(
            text = stringResource(R.string.no_activity_after_meal),
            color = VCTheme.colors.error,
            style = VCTheme.typo.footnoteB,
        )
    }

    Spacer(modifier = Modifier.height(4.dp))

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // This second key uses onBackground0, so it is visually distinct from the error-coloured
        // key above.
        RoundedEndHorizontalDivider(
            modifier = Modifier.width(32.dp),
            thickness = 3.dp,
            color = VCTheme.colors.onBackground0
        )
        Text(
            text = stringResource(R.string.activity_after_meal),
            color = VCTheme.colors.onBackground0,
            style = VCTheme.typo.footnoteB
        )
    }

    Spacer(modifier = Modifier.height(12.dp))

    // ContentScale.FillWidth scales the graph to the padded width. Its height then follows the
    // drawable's aspect ratio.
    Image(
        painter = painterResource(R.drawable.ic_after_meal_walk_guide_graph_img),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentScale = ContentScale.FillWidth
    )

    Spacer(modifier = Modifier.height(4.dp))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights add up to 1.0 (three times 0.31 plus 0.07), so each label gets 31% of the
        // row width. For example, a 300dp row gives each label 93dp and leaves 21dp empty at the
        // end.
        Text(
            text = stringResource(R.string.after_meal_walk_12_h),
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onBackground0),
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(0.31f)
        )
        // The middle label uses onBackground40, which makes it dimmer than the labels on either
        // side.
        Text(
            text = stringResource(R.string.after_meal_walk_2_h),
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onBackground40),
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(0.31f)
        )
        Text(
            text = stringResource(R.string.after_meal_walk_4_h),
            style = VCTheme.typo.caption1.copy(color = VCTheme.colors.onBackground0),
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(0.31f)
        )
        // The trailing weighted spacer keeps the three centred labels from stretching across the
        // full width, so their centres sit at 15.5%, 46.5% and 77.5% of the row.
        Spacer(modifier = Modifier.weight(0.07f))
    }
}
