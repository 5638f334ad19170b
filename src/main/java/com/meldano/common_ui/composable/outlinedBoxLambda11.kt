/*
 * Builds a Column with 16 dp vertical padding that stacks an interactive OutlinedBox above a
 * DashedOutlinedBox, with a 16 dp Spacer between them.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The solid box takes its content from ComposableSingletons.OutlinedBoxSamples.lambda7, and the
 * dashed box reuses the Text from outlinedBoxLambda10.
 */
internal val outlinedBoxLambda11: @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(vertical = 16.dp ),
      content = {
          OutlinedBox(
            interactive = true,
            content = ComposableSingletons.OutlinedBoxSamples.lambda7,
          )
          Spacer(modifier = Modifier.height(16.dp) )
          DashedOutlinedBox(
            content = outlinedBoxLambda10,
          )
      },
    )
  }
