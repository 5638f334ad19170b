/*
 * Draws one selectable row for a bottom-sheet list, plus a small heading for groups of rows. The
 * row's look depends only on isSelected: it picks one color shared by the title, the optional
 * description and the check icon, bolds the title, and shows the check only when selected. The
 * caller owns the selection state and must recompose with the new isSelected. The previews cover
 * each mix of selection and description, plus the heading.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.singleClickable

/**
 * Stateless: a tap only calls onItemSelected and does not change isSelected, so nothing visible
 * changes until the caller passes a new value.
 */
@Composable
fun BottomSheetListItem(
    item: String,
    isSelected: Boolean,
    onItemSelected: () -> Unit,
    modifier: Modifier = Modifier,
    description: String? = null
) {
    val fontColor = if (isSelected) VCTheme.colors.primary else VCTheme.colors.onSurface40
    // The caller's modifier comes first, and the click modifier comes before the padding, so the
    // whole 16.dp padded area responds to taps, not just the text.
    Row(
        modifier = modifier.singleClickable { onItemSelected() }
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text column all the width the icon leaves, which pushes the check
        // to the row's end; long text wraps instead of pushing the icon off.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.wrapContentHeight()
                .weight(1f)
        ) {
            Text(
                text = item,
                style = if (isSelected) VCTheme.typo.bodyB else VCTheme.typo.body,
                color = fontColor
            )

            // A null description skips both the spacer and the second text, leaving one line; an
            // empty string still draws the 2.dp spacer.
            if (description != null) {
                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = description,
                    style = VCTheme.typo.subhead,
                    color = fontColor
                )
            }
        }

        if (isSelected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_24_check),
                contentDescription = null,
                tint = fontColor,
            )
        }
    }
}

/**
 * The heading has no click handling and always uses the unselected color; its 16.dp start padding
 * matches the row's text inset.
 */
@Composable
fun ItemTypeTitle(type: String) {
    Text(
        text = type,
        modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 0.dp, bottom = 8.dp),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.footnote
    )
}

/** preview */
@Preview
@Composable
private fun BottomSheetListPreview() {
    VirtualCareTheme {
        BottomSheetListItem(
            item = "Item",
            isSelected = false,
            onItemSelected = {}
        )
    }
}

@Preview
@Composable
private fun BottomSheetListSelectedPreview() {
    VirtualCareTheme {
        BottomSheetListItem(
            item = "Item",
            isSelected = true,
            onItemSelected = {}
        )
    }
}

@Preview
@Composable
private fun BottomSheetListWithDescriptionPreview() {
    VirtualCareTheme {
        BottomSheetListItem(
            item = "Item",
            isSelected = false,
            onItemSelected = {},
            description = "Description"
        )
    }
}

@Preview
@Composable
private fun BottomSheetListWithDescriptionSelectedPreview() {
    VirtualCareTheme {
        BottomSheetListItem(
            item = "Item",
            isSelected = true,
            onItemSelected = {},
            description = "Description"
        )
    }
}

@Preview
@Composable
private fun ItemTypeTitlePreview() {
    VirtualCareTheme {
        ItemTypeTitle(type = "Type")
    }
}
