/*
 * Draws one selectable chip in a row of tabs: a text label with a rounded 1 dp outline whose
 * outline color, text color and text style all switch on selected, while the caller owns the
 * selection and is told of taps through onClick.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

/**
 * Holds no state: selected is only read for styling and a tap only calls onClick, so the caller
 * must pass a new selected value for the chip to change.
 */
@Composable
fun FoodTab(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
) {
    // Labels over 11 characters keep their first 11 and gain "...", so a 14-character label shows
    // 11 characters plus the dots, and one of exactly 11 stays as it is.
    val modifiedText = if (text.length > 11) text.substring(0, 11) + "..." else text
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The border comes before padding in the modifier chain, so the 16 by 10 dp padding sits
        // inside both the outline and the tap area.
        Text(
            text = modifiedText,
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = if (selected) VCTheme.colors.onSurface40 else VCTheme.colors.secondaryLine,
                    shape = RoundedCornerShape(8.dp)
                )
                .noRippleClickable(onClick = { onClick() })
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp
                ),
            color = if (selected) VCTheme.colors.onSurface0 else VCTheme.colors.onSurface40,
            textAlign = TextAlign.Center,
            style = if (selected) VCTheme.typo.subheadB else VCTheme.typo.subhead
        )
        // The 4 dp spacer trails every chip, including the last one, which gives adjacent tabs
        // their gap.
        Spacer(modifier = Modifier.width(4.dp))
    }
}
