/*
 * Shows a gender field as an expandable outlined box, titled with the gender label and showing the
 * selected gender's label as its text, and puts a three-option radio group inside it. Expansion
 * and selection are hoisted: the caller owns both states and updates them through toggleExpansion
 * and onSelectionChanged, as the preview does with remembered state.
 */
package com.meldano.common_ui.composable.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ExpandableOutlinedBox
import com.meldano.common_ui.composable.VCRadioGroup
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

/**
 * initialSelectedIndex defaults to -1, and onSelectionChanged receives the radio group's value
 * untyped, as Any.
 */
@Composable
fun GenderPicker(
    expanded: Boolean,
    toggleExpansion: () -> Unit,
    selectedGender: Gender,
    initialSelectedIndex: Int = -1,
    onSelectionChanged: (Any) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The box text follows selectedGender, so UNSELECTED shows its own label until a choice is
        // made.
        ExpandableOutlinedBox(
            title = stringResource(R.string.gender),
            text = stringResource(selectedGender.stringResource),
            modifier = Modifier.padding(horizontal = 16.dp),
            isExpanded = expanded,
            onClick = toggleExpansion
        ) {
            Column() {
                Spacer(modifier = Modifier.height(12.dp))
                // mapOf keeps insertion order, so index 0 is MALE, 1 is FEMALE and 2 is
                // NORESPONSE; UNSELECTED and CHILD are never offered.
                VCRadioGroup(
                    mapOf(
                        Gender.MALE to stringResource(R.string.male),
                        Gender.FEMALE to stringResource(R.string.female),
                        Gender.NORESPONSE to stringResource(R.string.no_response)
                    ),
                    initialSelectedIndex,
                    { onSelectionChanged(it) }
                )
            }
        }
    }
}

/**
 * Gender Picker Preview
 */
@Preview
@Composable
fun GenderPickerPreview() {
    VirtualCareTheme {
        val (expanded, setExpanded) = remember { mutableStateOf(false) }
        val (gender, setGender) = remember { mutableStateOf(Gender.MALE) }
        // Index 0 matches the initial MALE state, and the Any result is cast to Gender, which
        // throws if another type arrives.
        GenderPicker(expanded, { setExpanded(!expanded) }, gender, 0, { setGender(it as Gender) })
    }
}
