/*
 * Renders one drug as a rounded, tappable row, with the name on the left and the drug's image on
 * the right. Selection is shown only by a 1dp border. Tapping passes the row's pen back through
 * select, and the caller decides which row is selected.
 */
package com.meldano.feature.smartcap.presentation.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug

@Composable
internal fun DrugItem(
    modifier: Modifier = Modifier,
    pen: SmartCapDrug,
    isSelected: Boolean,
    select: (pen: SmartCapDrug) -> Unit,
) {
    // The border and the background use the same radius, so their outlines line up.
    val bigCornerRadius = 20.dp
    // requiredHeightIn keeps the row at least 92dp tall even when the parent allows less.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeightIn(min = 92.dp)
            .conditional(isSelected) {
                border(
                    border = BorderStroke(1.dp, VCTheme.colors.onSurface0),
                    shape = RoundedCornerShape(bigCornerRadius),
                )
            }
            .background(color = VCTheme.colors.surface99, shape = RoundedCornerShape(bigCornerRadius))
            .singleClickable { select(pen) }
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all the width left after the spacer and the fixed image, so
        // long names wrap instead of pushing the image off.
        Text(
            modifier = Modifier.weight(1f),
            text = pen.fullName,
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB,
        )
        Spacer(Modifier.width(12.dp))
        // Crop fills the 112x24dp box and trims any overflow instead of letterboxing, and the name
        // doubles as the accessibility description.
        VCAsyncImage(
            modifier = Modifier.size(width = 112.dp, height = 24.dp),
            model = pen.imgUrl,
            contentScale = ContentScale.Crop,
            contentDescription = pen.fullName,
        )
    }
}
