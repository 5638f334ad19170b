package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedTextField
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel

internal class GlucoseValueField(
    private val uiState: RecordBgmUiModel,
    private val valueState: MutableState<Int?>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(24.dp))
        val value = valueState.value
        OutlinedTextField(
            label = stringResource(id = R.string.glucose_value),
            hint = stringResource(id = R.string.record_glucose_value_hint),
            value = value?.toString().orEmpty(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            // A meter's reading (sourceType) or a calibration keeps its value (the detail screen's
            // guide says so): the rule tells when the field is read-only, so it is typed otherwise.
            enabled = !(uiState.sourceType != null || uiState.isCalibration),
            onValueChange = { valueState.value = it.toIntOrNull() }
        )
    }
}
