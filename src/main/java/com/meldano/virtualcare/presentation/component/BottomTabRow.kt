/*
 * Draws a four-tab bottom bar pinned to the bottom of an enclosing Box, with two tabs at the left
 * edge and two at the right. Each tab checks whether the caller's current tab equals its own
 * destination to choose its highlighted look, and on click passes that destination to the
 * navigation callback. The bar holds no state, so the highlighted tab comes only from currentTab.
 */
package com.meldano.virtualcare.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.navigation.TopLevelDestination
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.community.presentation.navigation.CommunityDestination
import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.feature.report.presentation.navigation.ReportDestination
import com.meldano.feature.setting.presentation.navigation.SettingDestination

/**
 * The BoxScope receiver is what allows align below. A null currentTab leaves every tab unselected,
 * and the default callback ignores clicks.
 */
@Composable
fun BoxScope.BottomTabRow(
    currentTab: TopLevelDestination?,
    onNavigateToDestination: (VCNavigationDestination) -> Unit = {}
) {
    // Order matters here: the shadow comes before the background so it outlines the surface, and
    // height follows padding, so the content gets 56dp and the colored bar is 58dp tall with a 2dp
    // strip below the tabs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp)
            .background(VCTheme.colors.surface)
            .padding(bottom = 2.dp)
            .height(56.dp)
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each tab reads its label, icons and selection from the same destination object it
        // navigates to, so the four items stay consistent.
        BottomNavigationItem(
            label = stringResource(DiaryDestination.iconTextId),
            selected = currentTab == DiaryDestination,
            onClick = { onNavigateToDestination(DiaryDestination) },
            selectedIcon = DiaryDestination.selectedIcon,
            unSelectedIcon = DiaryDestination.unselectedIcon,
        )
        BottomNavigationItem(
            label = stringResource(ReportDestination.iconTextId),
            selected = currentTab == ReportDestination,
            onClick = { onNavigateToDestination(ReportDestination) },
            selectedIcon = ReportDestination.selectedIcon,
            unSelectedIcon = ReportDestination.unselectedIcon,
        )
        // The weighted spacer takes all leftover width, pushing the next two tabs to the right
        // edge and leaving an empty middle gap.
        Spacer(modifier = Modifier.weight(1f))
        BottomNavigationItem(
            label = stringResource(CommunityDestination.iconTextId),
            selected = currentTab == CommunityDestination,
            onClick = { onNavigateToDestination(CommunityDestination) },
            selectedIcon = CommunityDestination.selectedIcon,
            unSelectedIcon = CommunityDestination.unselectedIcon,
        )
        BottomNavigationItem(
            label = stringResource(SettingDestination.iconTextId),
            selected = currentTab == SettingDestination,
            onClick = { onNavigateToDestination(SettingDestination) },
            selectedIcon = SettingDestination.selectedIcon,
            unSelectedIcon = SettingDestination.unselectedIcon,
        )
    }
}
