/*
 * Shows a warning row, an error-tinted icon beside an explanatory string, only while
 * selectedTypeIsDifferentWithHospital is true on the given state; otherwise it composes nothing.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

@Composable
internal fun DiagnosisTypeHospitalMismatchItem(state: DiagnosisTypeState) {
  // When the flag is false, nothing is composed, not even the trailing spacer, so the content
  // below moves up.
  if (state.selectedTypeIsDifferentWithHospital) {
    Row(
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.Start,
    ) {
      // The icon has no content description, so only the text beside it conveys the warning to
      // accessibility services.
      Icon(
        painter = painterResource(id = R.drawable.ic_24_error),
        contentDescription = null,
        tint = VCTheme.colors.error,
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text(
        text = stringResource(R.string.selected_diagnosis_type_different_with_selected_by_hospital),
        style = VCTheme.typo.subhead,
        color = VCTheme.colors.onSurface40,
        modifier = Modifier.padding(end = 16.dp, bottom = 12.dp),
      )
    }
    // The text already carries 12.dp of bottom padding, so the total gap under the text is 24.dp.
    Spacer(modifier = Modifier.height(12.dp))
  }
}
