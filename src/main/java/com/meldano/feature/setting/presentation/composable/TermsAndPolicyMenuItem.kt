/*
 * Draws one settings row for a terms or policy entry, with a title, an optional right arrow, an
 * optional toggle, and a click handler on the whole row. The title's natural width is measured
 * first and capped, so the arrow sits just after the text instead of at the far edge. Any space
 * left over goes to the arrow, or to the title when there is no arrow.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ToggleButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.composable.toDp
import com.meldano.common_ui.util.singleClickable

/** 설정 - 이용약관 및 정책 목록 아이템 */
@Composable
fun TermsAndPolicyMenuItem(
    title: String,
    titleColor: Color = VCTheme.colors.onSurface0,
    showMoreIcon: Boolean = true,
    showToggleIcon: Boolean = false,
    isChecked: Boolean = false,
    onClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
) {
    // Measures the title in the same style the Text uses, then converts the pixel width to dp so
    // it can be compared with the cap.
    val measurer = rememberTextMeasurer()
    val style = VCTheme.typo.body
    val textWidth = measurer.measure(
        text = title,
        style = style
    ).size.width.toFloat().toDp()
    // Long titles stop at this cap and wrap. For example, a title measuring 300dp gets 270dp,
    // while one measuring 120dp keeps 120dp.
    val maxWidth = 270.dp
    val titleWidth = if (textWidth > maxWidth) maxWidth else textWidth

    Row(modifier = Modifier
        .fillMaxWidth()
        .background(color = VCTheme.colors.surface)
        .singleClickable { onClick() }
        .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without the arrow, conditional also gives the title weight 1f, so it takes the rest of
        // the row.
        Text(
            text = title,
            color = titleColor,
            modifier = Modifier
                .width(width = titleWidth)
                .conditional(!showMoreIcon) { weight(weight = 1f) },
            style = style
        )

        if (showMoreIcon) {
            Spacer(Modifier.width(4.dp))
            // Weight 1f with CenterStart alignment stretches the image over the leftover width but
            // draws the icon at its start, right beside the title.
            Image(
                painter = painterResource(id = R.drawable.ic_16_arr_right),
                contentDescription = null,
                alignment = Alignment.CenterStart,
                colorFilter = ColorFilter.tint(color = VCTheme.colors.onSurface40),
                modifier = Modifier.weight(weight = 1f)
            )
        }

        // Shown independently of the arrow, so both can appear. onToggle gets the new state, while
        // a tap on the row still calls onClick.
        if (showToggleIcon) {
            ToggleButton(
                checked = isChecked,
                onToggle = onToggle,
                modifier = Modifier.align(alignment = Alignment.CenterVertically)
            )
        }
    }
}

/**
 * Uses the defaults, so it shows the arrow and no toggle.
 */
@Preview(showBackground = true)
@Composable
fun PreviewTermsAndPolicyMenuItem() {
    TermsAndPolicyMenuItem(
        title = "위치정보 이용약관 (선택)"
    )
}
