package com.meldano.virtualcare.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

/**
 * 가상케어 공통 Bottom Bar UI
 *
 * @param modifier
 * @param label Bottom Navigation Item의 Label
 * @param selected Bottom Navigation Item의 선택 여부
 * @param onClick Bottom Navigation Item의 선택 시 이벤트
 * @param selectedIcon 선택 시 표시될 아이콘
 * @param unSelectedIcon 선택하지 않았을 때 표시될 아이콘
 */
@Composable
fun RowScope.BottomNavigationItem(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    selectedIcon: @Composable () -> Unit,
    unSelectedIcon: @Composable () -> Unit,
) {
    // weight(1f) gives every item an equal share of the row width, and fillMaxHeight lets the
    // whole column take clicks, not just the icon and label.
    Column(
        modifier = modifier
            .weight(1f)
            .fillMaxHeight()
            .noRippleClickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only one of the two icon slots is composed at a time, chosen by selected.
        when (selected) {
            true -> selectedIcon()
            false -> unSelectedIcon()
        }

        Spacer(modifier = Modifier.height(1.dp))

        Text(
            text = label,
            color = when (selected) {
                // The label colour follows the same selected flag as the icon, so both switch
                // together.
                true -> VCTheme.colors.onSurface0
                false -> VCTheme.colors.onSurface40
            },
            style = VCTheme.typo.caption2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
