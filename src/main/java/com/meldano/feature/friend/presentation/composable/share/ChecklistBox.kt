/*
 * Draws a full-width rounded card with a title in the primary color, then a bulleted list of text
 * taken from string resource ids.
 */
package com.meldano.feature.friend.presentation.composable.share

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.BulletTextList
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Unless another id is passed, the title is the shared checklist_title resource.
 */
@Composable
fun ChecklistBox(
    @StringRes title: Int = R.string.checklist_title,
    @StringRes descriptions: List<Int>,
) {
    // Background comes before padding, so the rounded fill covers the 16dp inset and the content
    // sits inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(VCTheme.colors.surface90, RoundedCornerShape(20.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = title),
            color = VCTheme.colors.primary,
            style = VCTheme.typo.subhead,
        )
        // Adds a fixed 8dp gap between the title and the list.
        Spacer(modifier = Modifier.height(8.dp))
        // Receives the raw resource ids, so BulletTextList resolves them; an empty list leaves
        // only the title.
        BulletTextList(
            descriptions = descriptions,
            textStyle = VCTheme.typo.subhead,
            textColor = VCTheme.colors.onSurface0
        )
    }
}
