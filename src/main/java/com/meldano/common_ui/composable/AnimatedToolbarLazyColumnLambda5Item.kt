/*
 * Holds a LazyListScope builder that adds exactly one item with empty content.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyListScope

internal object AnimatedToolbarLazyColumnLambda5Item {
  val `content` : LazyListScope.() -> Unit = { item {
  } }
}
