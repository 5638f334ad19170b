/*
 * Draws a clickable device row: an image, a title and optional subtitle column, then a trailing
 * state area with an optional label and an arrow icon. Both text areas report their pixel widths
 * into remembered state, and a derived flag compares them. While the flag is false, the title
 * column takes all the remaining width. Once it turns true, both areas take half of that width and
 * measuring stops, so the flag stays true for as long as the composable stays in composition.
 */
package com.meldano.common_ui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.spaceToUnicode

@Composable
fun DeviceCard(
    title: String,
    btnTitle: String? = "",
    subTitle: String? = "",
    imgSize: Dp = 72.dp,
    @DrawableRes imgResId: Int = R.drawable.mallya_cap,
    clipShape: Shape? = null,
    btnTitleColor: Color = VCTheme.colors.onSurface0,
    onClick: () -> Unit
) {
    // Widths are in pixels and start at 0, so the flag starts false and both areas are measured on
    // the first layout.
    var titleAreaWidth by remember { mutableIntStateOf(0) }
    var stateAreaWidth by remember { mutableIntStateOf(0) }

    // Once the state area is wider than the title area, both share the row width equally
    val shouldLimitWidth by remember {
        // derivedStateOf recomposes readers only when the comparison result changes, not on every
        // width update. With a title width of 100 and a state width of 180, the flag becomes true.
        derivedStateOf {
            titleAreaWidth < stateAreaWidth
        }
    }

    // Clicks go through singleClickable on the whole row. The 16dp padding sits inside the
    // clickable area.
    Row(
        modifier = Modifier
            .singleClickable(onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = imgResId),
            contentDescription = title,
            modifier = Modifier
                .size(imgSize)
                .then(
                    clipShape?.let {
                        // The white background uses the same shape as the clip, so transparent
                        // parts of the image show white only inside that shape. With no clipShape,
                        // the image is left unchanged.
                        Modifier
                            .background(Color.White, shape = it)
                            .clip(it)
                    } ?: Modifier
                )
        )
        Spacer(modifier = Modifier.width(16.dp))
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is the only child with a weight until the flag flips. The Row measures the
            // state area at its natural width first, then gives the rest to this column.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .conditional(!shouldLimitWidth) {
                        // Width reporting is removed once the flag is true. After the equal split,
                        // the state area could measure no wider than the title, and the flag would
                        // keep switching back and forth.
                        onSizeChanged {
                            titleAreaWidth = it.width
                        }
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title.spaceToUnicode(),
                    style = VCTheme.typo.bodyB,
                    color = VCTheme.colors.onSurface0
                )
                // The `!!` below depends on this check; null, empty and blank subtitles all hide
                // the line.
                if (subTitle.isNullOrBlank().not()) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = subTitle!!.spaceToUnicode(),
                        style = VCTheme.typo.subhead,
                        color = VCTheme.colors.onSurface40
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            // This area gets a weight only when the flag is true, giving the two 0.5 weights an
            // equal split of the width left after the 16dp spacer.
            Row(
                modifier = Modifier
                    .conditional(shouldLimitWidth) {
                        weight(0.5f)
                    }
                    .conditional(!shouldLimitWidth) {
                        onSizeChanged {
                            stateAreaWidth = it.width
                        }
                    },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (btnTitle.isNullOrBlank().not()) {
                    // A weight with fill = false lets a long label shrink and wrap, so the arrow
                    // icon keeps its room.
                    Text(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .padding(start = 4.dp),
                        text = btnTitle!!,
                        style = VCTheme.typo.body,
                        color = btnTitleColor,
                        textAlign = TextAlign.End
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // The label text doubles as the icon's accessibility description, so the icon has
                // none when the label is null.
                Icon(
                    painter = painterResource(id = R.drawable.ic_16_arr_right),
                    contentDescription = btnTitle,
                    tint = VCTheme.colors.onSurface0,
                )
            }
        }
    }
}

@Composable
@Preview(widthDp = 360)
private fun DeviceCardPreview() {
    // Renders in the dark theme at a width of 360dp.
    VirtualCareTheme(darkTheme = true) {
        DeviceCard(
            title = "말랑이 병뚜껑",
            btnTitle = "연결 유도",
            onClick = {
            }
        )
    }
}
