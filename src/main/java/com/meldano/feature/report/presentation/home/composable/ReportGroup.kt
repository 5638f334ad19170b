/*
 * Renders one analysis group as a horizontally padded column: an optional header row with a mood
 * icon and the title, followed by a ReportCard for each item whose group type isn't None. The
 * glucose target range and deep-link handler pass unchanged to each card, and all children are
 * spaced 12dp apart.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.presentation.home.model.analysis.AnalysisGroupUiModel
import com.meldano.feature.report.presentation.home.model.analysis.ReportAnalysisGroupType
import com.meldano.global.data.model.GlucoseTargetRange

@Composable
fun ReportGroup(
    group: AnalysisGroupUiModel,
    glucoseTargetRange: GlucoseTargetRange,
    handleDeepLink: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A blank or whitespace-only title skips the whole header, icon included, so untitled
        // groups start directly with their cards and have no 50dp top gap.
        if (group.title.isNotBlank()) {
            Row(
                modifier = Modifier.padding(top = 50.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // Only Good and Bad groups get a 24dp icon; any other group type shows the title
                // alone.
                when (group.type) {
                    ReportAnalysisGroupType.Good -> {
                        Image(
                            painter = painterResource(id = R.drawable.img_24_choonsik_good),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                        )
                    }

                    ReportAnalysisGroupType.Bad -> {
                        Image(
                            painter = painterResource(id = R.drawable.img_24_choonsik_bad),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    else -> {}
                }
                Text(
                    text = group.title,
                    color = VCTheme.colors.onBackground0,
                    style = VCTheme.typo.body
                )
            }
        }
        // Items are filtered by their own groupType, not the group's type, so a titled group can
        // still drop None items; if every item is None, no cards render.
        group.items.filter { item -> item.groupType != ReportAnalysisGroupType.None }.forEach { item ->
            ReportCard(item, glucoseTargetRange, handleDeepLink)
        }
    }
}
