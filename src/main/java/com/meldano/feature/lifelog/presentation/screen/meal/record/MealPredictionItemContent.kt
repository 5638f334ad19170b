/*
 * Draws one Long from items as a tappable, rounded text chip in a lazy list. The label comes from
 * mapToString, and a tap passes the value to onChange.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

class MealPredictionItemContent(
    private val items: List<Long>,
    private val onChange: (Long) -> Unit,
    private val mapToString: (Long) -> String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, or this throws, so it has to match the list the lazy
        // list was built from.
        val value = items[index]
        // The lambda is keyed on onChange and value, so it is rebuilt only when either changes
        // across recompositions.
        val onClickPredictionItem = remember(onChange, value) {
            { onChange(value) }
        }
        Text(
            modifier = Modifier
                .noRippleClickable {
                    onClickPredictionItem()
                }
                .background(VCTheme.colors.surface99, RoundedCornerShape(12.dp))
                .border(1.dp, VCTheme.colors.line, RoundedCornerShape(12.dp))
                .padding(vertical = 8.dp, horizontal = 12.dp),
            text = mapToString(value),
            style = VCTheme.typo.footnote,
            color = VCTheme.colors.primary
        )
    }
}
