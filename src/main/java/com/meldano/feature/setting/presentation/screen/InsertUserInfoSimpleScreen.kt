/*
 * Shows an editable body-info form (birth date, gender, height) and a read-only weight for the
 * user, backed by InsertUserInfoSimpleViewModel. Two collected states drive it: loadState decides
 * whether the form items and the floating save button appear, or whether a progress overlay or an
 * error fallback covers the screen. saveState drives side effects: an error shows a toast and
 * success calls popBack. Picker callbacks write back into the view model, either through its
 * setters or directly into its height state holders. The save button only calls insertUserInfo,
 * and the view model turns that into the next saveState value.
 */
package com.meldano.feature.setting.presentation.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.OutlinedBoxText
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.composable.picker.BirthDatePicker
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.common_ui.composable.picker.GenderPicker
import com.meldano.common_ui.composable.picker.HeightPicker
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.setting.presentation.viewmodel.InsertItemType
import com.meldano.feature.setting.presentation.viewmodel.InsertUserInfoSimpleViewModel

@Composable
internal fun InsertUserInfoSimpleScreen(
    viewModel: InsertUserInfoSimpleViewModel = hiltViewModel(),
    popBack: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so no
    // state updates reach the screen while it is in the background.
    val loadState = viewModel.loadState.collectAsStateWithLifecycle()
    val saveState = viewModel.saveState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Keyed on the save state value, so the effect restarts on each change of that value: one
    // toast per transition into Error and one popBack per transition into Success.
    LaunchedEffect(saveState.value) {
        when (val state = saveState.value) {
            is UiState.Error -> {
                Toast.makeText(
                    context,
                    state.message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            is UiState.Success -> {
                // Leaving is left to the caller; the screen itself keeps showing Success until the
                // navigation removes it.
                popBack()
            }

            else -> {}
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = VCTheme.colors.surface)
    ) {
        // The save button is only composed once loading succeeded, so a save cannot start before
        // the form values exist.
        FloatingTransparentGradientBackgroundLayout(
            floatingContent = {
                if (loadState.value is UiState.Success) {
                    // Success counts as loading too, so the button stays busy and cannot be
                    // pressed again in the gap between a successful save and popBack removing the
                    // screen.
                    VCButton(
                        text = stringResource(R.string.save),
                        modifier = Modifier.fillMaxWidth(),
                        isLoading = saveState.value is UiState.Loading || saveState.value is UiState.Success,
                        onClick = {
                            viewModel.insertUserInfo()
                        }
                    )
                }
            }
        ) {
            AnimatedToolbarLazyColumn(
                Modifier.fillMaxSize(),
                rememberLazyListState(),
                title = stringResource(R.string.set_body_info),
                navigationButton = NavigationButton.Back,
                onNavigationClick = { popBack() },
            ) {
                // This top spacer is the only item while loading or after a load error, so the
                // toolbar and list still render under the overlays.
                item {
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // All form items depend on a successful load; in any other state the list holds
                // just the spacer above.
                if (loadState.value is UiState.Success) {
                    // 생년월일
                    item {
                        Spacer(modifier = Modifier.height(24.dp))
                        // Collecting inside the item lambda confines recomposition from these
                        // flows to this item instead of the whole screen.
                        val birthDate = viewModel.birthDate.collectAsStateWithLifecycle()
                        val isBirthDateExpanded = viewModel.isBirthDateExpanded.collectAsStateWithLifecycle()
                        val isUnder14 = viewModel.isUnder14.collectAsStateWithLifecycle()

                        // Under 14 (the view model's isUnder14), the parent_agreement warning
                        // shows under the picker.
                        BirthDatePicker(
                            birthDate = birthDate.value,
                            expanded = isBirthDateExpanded.value,
                            toggleExpansion = { viewModel.toggleExpanding(InsertItemType.BirthDate) },
                            onBirthYearChanged = { viewModel.setBirthYear(it) },
                            onBirthMonthChanged = { viewModel.setBirthMonth(it) },
                            onBirthDayChanged = { viewModel.setBirthDay(it) },
                        )
                        if (isUnder14.value) {
                            Text(
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                text = stringResource(R.string.parent_agreement),
                                color = VCTheme.colors.error,
                                style = VCTheme.typo.footnote,
                            )
                        }
                    }

                    // 성별
                    item {
                        Spacer(modifier = Modifier.height(12.dp))
                        val isGenderExpanded = viewModel.isGenderExpanded.collectAsStateWithLifecycle()
                        val genderState = viewModel.gender.collectAsStateWithLifecycle()
                        // The picker reports its selection as a general value; the cast in
                        // onSelectionChanged requires it to be a Gender, otherwise a
                        // ClassCastException is thrown.
                        GenderPicker(
                            expanded = isGenderExpanded.value,
                            selectedGender = genderState.value,
                            initialSelectedIndex = when (genderState.value) {
                                // Index mapping for the picker: MALE gives 0, FEMALE 1, NORESPONSE
                                // 2, and any other value gives -1.
                                Gender.MALE -> 0
                                Gender.FEMALE -> 1
                                Gender.NORESPONSE -> 2
                                else -> -1
                            },
                            toggleExpansion = { viewModel.toggleExpanding(InsertItemType.Gender) },
                            onSelectionChanged = { viewModel.setGender(it as Gender) }
                        )
                    }

                    // 키
                    item {
                        Spacer(modifier = Modifier.height(12.dp))
                        val isHeightExpanded = viewModel.isHeightExpanded.collectAsStateWithLifecycle()
                        // Height is held as two MutableIntState values, an integer part and a
                        // prime part. Reading intValue here subscribes this item to them, and the
                        // change callbacks assign them directly, which bypasses any view-model
                        // setter.
                        HeightPicker(
                            heightInt = viewModel.height.intValue,
                            heightPrime = viewModel.heightPrime.intValue,
                            expanded = isHeightExpanded.value,
                            toggleExpansion = { viewModel.toggleExpanding(InsertItemType.Height) },
                            onHeightIntChanged = { viewModel.height.intValue = it },
                            onHeightPrimeChanged = { viewModel.heightPrime.intValue = it },
                        )
                    }

                    // 몸무게
                    item {
                        Spacer(modifier = Modifier.height(12.dp))
                        // Weight is display-only here: the float is printed with Kotlin's default
                        // formatting and the kg string is appended with no space, so 65.0f shows
                        // as "65.0" followed by the kg text.
                        OutlinedBoxText(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            title = stringResource(R.string.weight),
                            text = "${viewModel.weight.floatValue}${stringResource(R.string.kg)}",
                            textStyle = VCTheme.typo.body
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = stringResource(R.string.weight_description),
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            color = VCTheme.colors.onSurface40,
                            style = VCTheme.typo.footnote
                        )
                    }
                }
            }
        }

        // Declared after the content inside the Box, so it draws on top. matchParentSize makes it
        // cover the whole screen during either an initial load or a save in progress.
        if (loadState.value is UiState.Loading || saveState.value is UiState.Loading) {
            ProgressIndicator(modifier = Modifier.matchParentSize())
        }

        // On a load error the fallback overlays the screen with the error message. Its refresh
        // button calls getUserInfo on the view model, and the form appears only once loadState
        // becomes Success.
        if (loadState.value is UiState.Error) {
            Fallback(
                modifier = Modifier
                    .matchParentSize()
                    .padding(horizontal = 16.dp),
                description = (loadState.value as UiState.Error).message,
                buttons = listOf(
                    VCButtonArgs(
                        text = stringResource(R.string.refresh),
                        onClick = viewModel::getUserInfo,
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                    )
                )
            )
        }
    }
}
