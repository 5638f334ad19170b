/*
 * Renders a text field for a patient number whose text and validation result live in MutableState
 * objects owned by the caller. The field reads both states to show the value and any error, and
 * writes the text back on each edit or on clear. Edits are filtered to at most 30 ASCII letters or
 * digits. Both edits and clears blank the error message, and the keyboard's Done action clears
 * focus through the given FocusManager.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.VCTextField
import com.meldano.feature.setting.presentation.viewmodel.hospital.ValidationResult

@Composable
fun PatientNumberTextField(
    patientNumberState: MutableState<String>,
    validationState: MutableState<ValidationResult>,
    focusManager: FocusManager,
) {

    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp)

    val text = patientNumberState.value
    // The error flag comes only from isValid, while the text shown comes from errorMessage, so the
    // two are read separately.
    val isError = !validationState.value.isValid
    val errorMessage = validationState.value.errorMessage
    val hint = stringResource(id = R.string.input_mrn_code_hint)
    val keyBoardOption = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done,
    )
    val keyBoardAction = KeyboardActions(
        onDone = {
            focusManager.clearFocus()
        }
    )
    // Keyed on the two state holders, so the same lambda is reused until the caller hands in
    // different MutableState objects.
    val onValueChange = remember(patientNumberState, validationState) {
        { text: String ->
            // Input longer than 30 characters or with other than digits and letters keeps the previous value
            patientNumberState.value =
                if (text.length < 31 && isDigitsOrAlphabet(text)) text else patientNumberState.value
            // The message is blanked on every edit, including one the filter turns away, by
            // changing the current ValidationResult in place rather than assigning a new value to
            // validationState.
            validationState.value.errorMessage = ""
        }
    }

    // Clearing writes the empty string straight to the state without going through the length and
    // character filter.
    val onClear = remember(patientNumberState, validationState) {
        {
            patientNumberState.value = ""
            validationState.value.errorMessage = ""
        }
    }


    VCTextField(
        modifier = modifier,
        value = text,
        isError = isError,
        errorMessage = errorMessage,
        hint = hint,
        onValueChange = onValueChange,
        onClearClick = onClear,
        keyboardOptions = keyBoardOption,
        keyboardActions = keyBoardAction,
    )
}

/**
 * Accepts empty input or input made only of ASCII letters and digits. For example, "ab12" passes,
 * while "ab-1" and "é1" fail.
 */
private fun isDigitsOrAlphabet(text: String): Boolean {
    val regexTemplate = "[\\dA-Za-z]+"
    // The isEmpty check is needed because the + in the pattern needs at least one character.
    // Without it, deleting the last character would be refused and the old text kept.
    return regexTemplate.toRegex().matches(text) || text.isEmpty()
}
