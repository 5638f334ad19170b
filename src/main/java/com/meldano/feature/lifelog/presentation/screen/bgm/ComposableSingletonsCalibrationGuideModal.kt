/*
 * Keeps two stored composable lambdas for the calibration guide. The first lays out the guide's
 * content inside a caller's ColumnScope: a title, an image, then a description, separated by fixed
 * spacers. The second renders CalibrationGuideModal with no arguments.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCalibrationGuideModalKt {
  /**
   * The ColumnScope receiver means this runs inside a caller's Column, and the inner Column
   * scrolls with a remembered state, so content taller than the space stays reachable.
   */
  internal val lambda_1: @Composable ColumnScope.() -> Unit = {
      Column(
          modifier = Modifier.verticalScroll(state = rememberScrollState()),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
      ) {
          val topTitle = stringResource(R.string.input_correction_dialog_title)
          // fillMaxWidth is what lets TextAlign.Center center the title, and the 16 dp side
          // padding matches the description below.
          Text(
              text = topTitle,
              style = VCTheme.typo.title3B,
              color = VCTheme.colors.onSurface0,
              textAlign = TextAlign.Center,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 16.dp)
          )
          Spacer(modifier = Modifier.height(18.dp))

          // FillWidth scales the image to the full width and keeps its aspect ratio, so its height
          // follows the available width; a null contentDescription gives it no accessibility
          // description.
          Image(
              painter = painterResource(id = com.meldano.feature.lifelog.presentation.R.drawable.calibration_guide),
              contentDescription = null,
              contentScale = ContentScale.FillWidth,
              modifier = Modifier.fillMaxWidth()
          )

          Spacer(modifier = Modifier.height(20.dp))

          val bottomDescription = stringResource(R.string.calibration_bottom_sheet_description)
          Text(
              text = bottomDescription,
              style = VCTheme.typo.body,
              color = VCTheme.colors.onSurface0,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 16.dp)
          )
          // Ends the scroll content with 94 dp of blank space below the description.
          Spacer(modifier = Modifier.height(94.dp))
      }
  }

  /**
   * Renders CalibrationGuideModal with no parameters passed in.
   */
  internal val lambda_2: @Composable () -> Unit = {
      CalibrationGuideModal()
  }
}
