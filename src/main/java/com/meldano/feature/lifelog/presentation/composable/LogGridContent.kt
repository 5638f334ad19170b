/*
 * Draws the log selection sheet as a full-width column with 24 dp rounded top corners, holding a
 * lazy grid filled by SelectLogGridContent and a fixed spacer below it. The grid state comes from
 * outside, so the same state can be read elsewhere; MaxLogItemCountInRowCalculator reads its
 * layout info, for example.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.navigation.VCNavigationDestination

internal class LogGridContent(
  private val logItemGridState: LazyGridState,
  private val navigateToDestination: (VCNavigationDestination) -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {

  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(
          color = VCTheme.colors.surface99,
          shape = RoundedCornerShape(
            topStart = 24.dp,
            topEnd = 24.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp,
          ),
        )
        .padding(top = 24.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Adaptive cells fit as many columns of at least 109 dp as the width allows, so a 360 dp
      // width gives three columns.
      LazyVerticalGrid(
        columns = GridCells.Adaptive(109.dp),
        state = logItemGridState,
        horizontalArrangement = Arrangement.Center,
        content = { SelectLogGridContent(navigateToDestination) },
      )
      // The 8 and 10 dp padding around the 58 dp size reserves 76 dp below the grid, which equals
      // the height of SelectLogModalRow.
      Spacer(modifier = Modifier.padding(top = 8.dp, bottom = 10.dp).size(58.dp))
    }
  }
}
