/*
 * Renders a bordered sleep-score picker: a caption, a row with one image per option, and a line of
 * text describing the current score. The caller owns the selection, because a tap only reports the
 * option through onOptionClicked. The highlighted image and bottom text change only when the
 * caller passes a new selectedScore.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable

/**
 * Options are drawn in list order, and selectedScore need not be among them; in that case every
 * image shows its unselected resource, while the bottom text still describes selectedScore.
 */
@Composable
fun SleepScoreSelectionList(
    options: List<SleepScore>,
    selectedScore: SleepScore,
    onOptionClicked: (sleepScore: SleepScore) -> Unit = {},
    isChangeable: Boolean = true,
) {
    OutlinedBox(
        padding = 16.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.sleep_score_title),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.footnote,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                options.forEachIndexed { index, option ->
                    val optionModifier = if (isChangeable) {
                        Modifier
                            .singleClickable {
                                onOptionClicked(option)
                            }
                    } else Modifier

                    // The highlight is chosen by equality with selectedScore, so any option equal
                    // to it uses its selected resource.
                    val painter =
                        if (selectedScore == option) painterResource(option.selectedResource)
                        else painterResource(option.unselectedResource)

                    Image(
                        painter = painter,
                        contentDescription = stringResource(option.description),
                        modifier = optionModifier,
                    )


                    // Gaps go only between images: with three options, spacers follow indices 0
                    // and 1, giving two 12 dp gaps and none after the last.
                    if (index < options.size - 1) {
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // This reuses the description resource that also serves as the matching image's
            // content description.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(selectedScore.description),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.body,
            )
        }
    }
}
