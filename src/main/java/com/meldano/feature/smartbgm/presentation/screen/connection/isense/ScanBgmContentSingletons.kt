/*
 * Keeps three fixed composable lambdas. One draws ScanBgmContent with an empty list, a true flag
 * and do-nothing callbacks, and another places it in a one-item LazyColumn. The third draws a
 * rounded card that lists three sample device names with dividers between them.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme

@Suppress("ktlint")
internal object ScanBgmContentSingletons {
  @JvmField
  val lambda1: @Composable LazyItemScope.() -> Unit = @Composable {
    // The arguments are positional, so they must follow ScanBgmContent's parameter order; the
    // three empty lambdas make every callback do nothing.
    ScanBgmContent(
        emptyList(),
        true,
        { },
        { },
        { },
      )
  }

  @JvmField
  val lambda2: @Composable () -> Unit = @Composable {
    LazyColumn {
      item {
        lambda1()
      }
    }
  }

  @JvmField
  val lambda3: @Composable () -> Unit = @Composable {
    val deviceList = listOf("CareSens 1234", "CareSens 1223", "CareSens 3245")
    LazyColumn(
      modifier = Modifier
        .wrapContentHeight()
        .background(
          VCTheme.colors.surface99,
          RoundedCornerShape(20.dp)
        )
    ) {
      // Each name becomes its own lazy item, added one at a time by this loop.
      deviceList.forEach { device ->
        item {
          Text(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 16.dp, vertical = 17.dp),
            text = device,
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0
          )
          // The check compares values, so every row except the last gets a divider: three names
          // give two dividers. A name that equals the last name would also lose its divider.
          if (device != deviceList.last()) {
            HorizontalDivider(
              modifier = Modifier
                .height(1.dp),
              color = VCTheme.colors.secondaryLine
            )
          }
        }
      }
    }
  }
}
