/*
 * Holds one composable LazyItemScope lambda in a private object, so the property is created once
 * and the same instance is reused. The lambda draws a 12 dp spacer, then a full-width subhead
 * description padded 16 dp on each side.
 */
package com.meldano.feature.setting.presentation.screen.group

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme

private object ConnectGroupScreenSingletons {
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(12.dp))
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      // Spaces become non-breaking spaces
      text = stringResource(R.string.insert_birthdate_description).replace(' ', '\u00a0'),
      style = VCTheme.typo.subhead,
      color = VCTheme.colors.onSurface40,
      textAlign = TextAlign.Start,
    )
  }
}
