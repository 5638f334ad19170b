/*
 * Lays out a titled block: a bold title, an optional styled description, then the caller's
 * content, stacked top to bottom and start-aligned.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.domain.toAnnotatedString

@Composable
fun Section(title: String, description: StyledString? = null, content: @Composable () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = VCTheme.typo.bodyB.copy(color = VCTheme.colors.onSurface0)
        )
        // With no description, the 8dp spacer is skipped as well, so the title sits directly above
        // the 24dp gap.
        if (description != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                text = description.toAnnotatedString()
            )
        }

        // This 24dp gap always follows the last text. The content gets no horizontal padding here,
        // unlike the title and description, which are inset by 16dp, so callers handle their own
        // side margins.
        Spacer(modifier = Modifier.height(24.dp))
        content()
    }
}
