/*
 * Keeps two fixed composable lambdas: one draws ConnectBgmOnboardingContent, and the other wraps
 * it in a LazyColumn.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ConnectBgmOnboardingContentSingletons {
  @JvmField
  val lambda1: @Composable LazyItemScope.() -> Unit = @Composable { ConnectBgmOnboardingContent() }

  @JvmField
  val lambda2: @Composable () -> Unit = @Composable {
    LazyColumn {
      // lambda1 needs a LazyItemScope receiver, so it can only run inside an item block like this
      // one.
      item {
        lambda1()
      }
    }
  }
}
