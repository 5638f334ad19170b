/*
 * Lazy-grid item content that shows a description block in the food image list.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Fills the row width and stacks its children from the top-left: a 24 dp gap, the themed
 * description text, then another 24 dp gap.
 */
internal val foodImageListDescriptionItem: @Composable LazyGridItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Equal 24 dp spacers above and below the text give it the same separation from whatever
        // sits on either side.
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.food_image_list_description),
            color = VCTheme.colors.onSecondarySurface0,
            style = VCTheme.typo.body,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
