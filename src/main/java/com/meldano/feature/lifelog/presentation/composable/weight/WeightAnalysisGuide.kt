/*
 * Shows a weight analysis tip inside a GuideBox: a bold title, a 4dp gap, then a description, both
 * in onSurface0. The description arrives as a StyledString and is converted to an AnnotatedString
 * so Text can render its inline styling.
 */
package com.meldano.feature.lifelog.presentation.composable.weight

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.domain.toAnnotatedString

@Composable
fun WeightAnalysisGuide(
    title: String,
    description: StyledString,
) {
    GuideBox(
        content = {
            Text(
                text = title,
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subheadB,
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = description.toAnnotatedString(),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead,
            )
        },
    )
}
