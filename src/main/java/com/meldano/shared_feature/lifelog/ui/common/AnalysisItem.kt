/*
 * Renders a horizontal row of analysis cells, each showing a title above a coloured value with an
 * optional unit. AnalysisItemRow walks an immutable list and calls the model overload of
 * AnalysisItem for each entry, drawing a vertical divider between neighbours. The model overload
 * copies its fields into the parameter overload. That overload extends RowScope, so each cell
 * takes weight 1 and the cells share the row width equally. The row's intrinsic max height gives
 * every cell and divider the height of the tallest cell.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.VerticalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.shared_feature.lifelog.ui.model.AnalysisModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Passes the model's fields through unchanged, except that valueColor becomes the color parameter.
 */
@Composable
fun RowScope.AnalysisItem(model: AnalysisModel) =
    AnalysisItem(
        title = model.title,
        value = model.value,
        unit = model.unit,
        color = model.valueColor,
        isUnitWithValue = model.isUnitWithValue,
    )
/**
 * The RowScope receiver supplies weight and align, so this can only be called inside a Row.
 */
@Composable
fun RowScope.AnalysisItem(
    title: String,
    value: String,
    unit: String? = null,
    color: Color,
    isUnitWithValue: Boolean = false
) {
    // When true, the unit sits to the right of the value on one line; when false, the unit is
    // stacked below the value.
    if (isUnitWithValue) {
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .align(alignment = Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.subhead,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = value,
                    color = color,
                    style = VCTheme.typo.bodyB
                )
                // This gap is added even when unit is null, so the value always has 4dp of
                // trailing space.
                Spacer(modifier = Modifier.width(4.dp))
                // A null unit shows only the value, but an empty string still creates an empty
                // Text.
                unit?.let {
                    Text(
                        text = unit,
                        color = color,
                        style = VCTheme.typo.footnote
                    )
                }
            }
        }
    } else {
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .align(alignment = Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.subhead,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Only a non-blank unit stretches this column and centres its content vertically. For
            // example, "bpm" fills the remaining cell height, while null or " " keeps the column
            // wrapped to its content.
            Column(
                modifier = if (unit?.isNotBlank() == true) Modifier.fillMaxHeight() else Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = value,
                    color = color,
                    style = VCTheme.typo.bodyB
                )
                // A blank but non-null unit still renders a Text here; it only skips the
                // fillMaxHeight above.
                unit?.let {
                    Text(
                        text = unit,
                        color = color,
                        style = VCTheme.typo.footnote
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun AnalysisItemPreview(

) = VirtualCareTheme(true) {

}

@Composable
fun AnalysisItemRow(
    list:ImmutableList<AnalysisModel>,
    dividerHeight: Dp = 60.dp,
    dividerPadding: Dp = 0.dp,
    dividerColor:Color = VCTheme.colors.secondaryLine,
    ) {
        // IntrinsicSize.Max gives the Row a finite height, which is what lets the inner
        // fillMaxHeight columns stretch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(intrinsicSize = IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment= Alignment.CenterVertically
        ) {
            list.forEachIndexed { index, item ->
                AnalysisItem(item)
                // Dividers go only between items, so three items get two dividers and an empty
                // list draws nothing.
                if(index<list.lastIndex)
                    // The arguments are positional, so their order must match VerticalDivider's
                    // parameter order.
                    VerticalDivider(dividerHeight,dividerPadding,dividerColor)
            }
        }
}

@Preview
@Composable
fun AnalysisItemRowPreview(

) = VirtualCareTheme(true) {

}
