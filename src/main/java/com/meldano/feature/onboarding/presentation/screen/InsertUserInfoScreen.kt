/*
 * Collects a user's birth date, gender, height and weight on one scrolling form, then submits them
 * either as an onboarding save or as part of sign-up. The composable reads picker visibility,
 * expansion and values from InsertUserInfoViewModel, and progress, toast and sign-up result flows
 * from AuthViewModel. The submit button hands control to viewModel.doNext, passing a sign-up
 * callback it may invoke. A parent verification token arriving as a parameter starts the same
 * submission again, with the token attached. Result flows drive navigation: sign-up success leads
 * to the welcome screen and a successful save leads to the next global screen.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.PastaProgressDialog
import com.meldano.common_ui.composable.picker.BirthDatePicker
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.common_ui.composable.picker.GenderPicker
import com.meldano.common_ui.composable.picker.HeightPicker
import com.meldano.common_ui.composable.picker.WeightPicker
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.onboarding.presentation.viewmodel.AuthViewModel
import com.meldano.feature.onboarding.presentation.viewmodel.InsertItemType
import com.meldano.feature.onboarding.presentation.viewmodel.InsertUserInfoViewModel

/**
 * needsOnboarding selects the submission path. When true, the screen saves through insertUserInfo
 * and blocks back presses. When false, it builds a sign-up request and calls signUpPasta. For
 * parentVerificationToken, null means there is no verification result and nothing happens, and an
 * empty string is treated as failure.
 */
@Composable
fun InsertUserInfoScreen(
    viewModel: InsertUserInfoViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel(),
    needsOnboarding: Boolean,
    navigateIdVerification: () -> Unit,
    parentVerificationToken: String?,
    navigateToWelcomeScreen: () -> Unit,
    navigateToNextGlobalScreen: () -> Unit
) {
    val context = LocalContext.current

    val isBirthDatePickerVisible by viewModel.isBirthDatePickerVisible.collectAsStateWithLifecycle()
    val isGenderPickerVisible by viewModel.isGenderPickerVisible.collectAsStateWithLifecycle()
    val isHeightAndWeightPickerVisible by viewModel.isHeightAndWeightPickerVisible.collectAsStateWithLifecycle()
    val showInsertProgressDialog by viewModel.showProgressDialog.collectAsStateWithLifecycle()
    val showSignUpProgressDialog by authViewModel.showProgressDialog.collectAsStateWithLifecycle()

    val showParentAgreementDialog = viewModel.showParentAgreementDialog

    // The dialog shows while either view model reports progress, so a save and a sign-up share one
    // spinner.
    if (showInsertProgressDialog || showSignUpProgressDialog){
        PastaProgressDialog()
    }

    if (needsOnboarding) {
        // The empty handler consumes back presses, so during onboarding the user cannot leave the
        // form; otherwise system back behaves normally.
        BackHandler {} // Disable back press
    }

    // This flag is a mutable state object that is read and written here directly rather than
    // collected. Dismissing clears it. Confirming navigates to ID verification and leaves the flag
    // unchanged.
    if(showParentAgreementDialog.value){
        VCAlertDialog(
            title = stringResource(R.string.parent_agreement_title),
                    text = stringResource(R.string.parent_agreement_message),
                    confirmButtonText = stringResource(R.string.parent_agreement_submit),
                    dismissButtonText = stringResource(R.string.cancel),
                    onDismissRequest = {showParentAgreementDialog.value = false},
                    onConfirmButtonClick = { navigateIdVerification() },
                    onDismissButtonClick = { showParentAgreementDialog.value = false}
        )
    }
    // The effect is keyed on the token, so it runs again only when a different value arrives. The
    // same token delivered twice in a row is not resubmitted, and a null token is skipped by let.
    LaunchedEffect(parentVerificationToken) {
        parentVerificationToken?.let{
            if (it.isEmpty()) {
                SingleToast.show(
                    context,
                    ContextCompat.getString(context, R.string.parent_agreement_failed)
                )
            } else if (it.isNotEmpty()) {
                if (needsOnboarding) {
                    // With a token during onboarding, the token goes straight into the save, with
                    // no separate sign-up call.
                    viewModel.insertUserInfo(parentVerificationToken)
                } else {
                    // Unlike the button path, this passes the token into getUserPersonalInfo, so
                    // the sign-up request carries the parent verification.
                    val signUpRequest =
                        viewModel.getUserPersonalInfo(parentVerificationToken)
                    authViewModel.signUpPasta(signUpRequest)
                }
            }
        }
    }
    // Collection lasts for the whole composition. Because the key is the flow object, collection
    // restarts only if the view model exposes a different flow instance.
    LaunchedEffect(authViewModel.toastMessage) {
        authViewModel.toastMessage.collect {  message ->
            SingleToast.show(context, message)
        }
    }

    // Only true emissions act and false ones are ignored. Any toast is shown before navigating to
    // the welcome screen.
    LaunchedEffect(authViewModel.isSuccessSignUp) {
        authViewModel.isSuccessSignUp.collect { isSuccess ->
            if (isSuccess) {
                // The marketing toast appears only when marketingAgreeTime is non-null. Otherwise
                // sign-up success navigates with no message.
                authViewModel.marketingAgreeTime?.let {
                    val format = ContextCompat.getString(context, R.string.marketing_agreed);
                    // The format string comes from resources, and formatMarketingAgreedDateString
                    // fills it with the agreed time.
                    val getTimeMessage = authViewModel.formatMarketingAgreedDateString(it, format)
                    SingleToast.show(
                        context,
                        getTimeMessage
                    )
                }
                navigateToWelcomeScreen()
            }
        }
    }

    // A successful save moves on to the next global screen. Like the sign-up collector, this
    // ignores false emissions.
    LaunchedEffect(viewModel.isSuccessSaveUserInfo) {
        viewModel.isSuccessSaveUserInfo.collect { isSuccess ->
            if (isSuccess) {
                navigateToNextGlobalScreen()
            }
        }
    }

    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = viewModel.submitButtonTitle.value,
                modifier = Modifier.fillMaxWidth(),
                enabled = viewModel.isButtonEnabled.value,
                isLoading = showInsertProgressDialog,
                onClick = {
                    viewModel.doNext(
                        needsOnboarding,
                        signUpPasta = {
                             val signUpRequest =
                                viewModel.getUserPersonalInfo()
                            authViewModel.signUpPasta(signUpRequest)
                        }
                    )
                }
            )
        },
        content = { paddingTop ->
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                listState = rememberLazyListState(),
                title = stringResource(R.string.default_user_data_setting_title),
                content = {
                    item {
                        // The first list item repeats the toolbar title as a large heading at the
                        // top of the scrolling content.
                        LargeTitleToolbar(
                            titleId = R.string.default_user_data_setting_title
                        )
                    }
                    if (isBirthDatePickerVisible) {
                        // Each section is a separate lazy item that collects its own flows inside
                        // the item. State is therefore collected only while that item is composed.
                        item {
                            Spacer(
                                modifier = Modifier.height(24.dp)
                            )
                            val birthDate by viewModel.birthDate.collectAsStateWithLifecycle()
                            val isBirthDateExpanded by viewModel.isBirthDateExpanded.collectAsStateWithLifecycle()
                            // Each part of the birth date goes through its own view model setter,
                            // and expansion is toggled by item type.
                            BirthDatePicker(
                                birthDate = birthDate,
                                expanded = isBirthDateExpanded,
                                toggleExpansion = {
                                    viewModel.toggleExpanding(
                                        type = InsertItemType.BirthDate
                                    )
                                },
                                onBirthYearChanged = {
                                    viewModel.setBirthYear(it)
                                },
                                onBirthMonthChanged = {
                                    viewModel.setBirthMonth(it)
                                },
                                onBirthDayChanged = {
                                    viewModel.setBirthDay(it)
                                }
                            )
                        }
                    }
                    if (isGenderPickerVisible) {
                        item {
                            Spacer(
                                modifier = Modifier.height(12.dp)
                            )
                            val isGenderExpanded by viewModel.isGenderExpanded.collectAsStateWithLifecycle()
                            val selectedGender by viewModel.gender.collectAsStateWithLifecycle()
                            val gender = selectedGender
                            // Maps the selected gender to a picker index: MALE gives 0, FEMALE
                            // gives 1 and NORESPONSE gives 2. Any other value, including null
                            // before a choice is made, gives -1.
                            val selectedIndex = when(selectedGender) {
                                Gender.MALE -> 0
                                Gender.FEMALE -> 1
                                Gender.NORESPONSE -> 2
                                else -> -1
                            }
                            GenderPicker(
                                expanded = isGenderExpanded,
                                toggleExpansion = {
                                    viewModel.toggleExpanding(
                                        type = InsertItemType.Gender
                                    )
                                },
                                selectedGender = gender,
                                initialSelectedIndex = selectedIndex,
                                onSelectionChanged = {
                                    viewModel.setGender(it as Gender, needsOnboarding)
                                }
                            )
                        }
                    }
                    if (isHeightAndWeightPickerVisible) {
                        // Height and weight share one visibility flag, so they appear and
                        // disappear together as two separate list items.
                        item {
                            Spacer(
                                modifier = Modifier.height(12.dp)
                            )
                            val isHeightExpanded by viewModel.isHeightExpanded.collectAsStateWithLifecycle()
                            // Height is held as two snapshot ints, the whole part and the prime
                            // part. The picker writes them directly through intValue without a
                            // view model setter, unlike the birth date and gender.
                            HeightPicker(
                                heightInt = viewModel.height.intValue,
                                heightPrime = viewModel.heightPrime.intValue,
                                expanded = isHeightExpanded,
                                toggleExpansion = {
                                    viewModel.toggleExpanding(
                                        type = InsertItemType.Height
                                    )
                                },
                                onHeightIntChanged = {
                                    viewModel.height.intValue = it
                                },
                                onHeightPrimeChanged = {
                                    viewModel.heightPrime.intValue = it
                                }
                            )
                        }
                        item {
                            Spacer(
                                modifier = Modifier.height(12.dp)
                            )
                            val isWeightExpanded by viewModel.isWeightExpanded.collectAsStateWithLifecycle()
                            // Weight follows the same pattern as height, with whole and prime
                            // parts written directly into view model state.
                            WeightPicker(
                                weightInt = viewModel.weight.intValue,
                                weightPrime = viewModel.weightPrime.intValue,
                                expanded = isWeightExpanded,
                                toggleExpansion = {
                                    viewModel.toggleExpanding(
                                        type = InsertItemType.Weight
                                    )
                                },
                                onWeightIntChanged = {
                                    viewModel.weight.intValue = it
                                },
                                onWeightPrimeChanged = {
                                    viewModel.weightPrime.intValue = it
                                }
                            )
                        }

                    }
                    item {
                        // Adds 24dp to the padding value the layout provides, so 72dp becomes 96dp
                        // of trailing space below the last form item.
                        Spacer(
                            modifier = Modifier.height(paddingTop + 24.dp)
                        )
                    }
                }
            )
        }
    )
}

@Composable
@Preview
fun Preview() {
    VirtualCareTheme {
        // The empty token takes the failure-toast branch of the token effect when the preview is
        // first composed.
        InsertUserInfoScreen(
            viewModel = hiltViewModel(),
            authViewModel = hiltViewModel(),
            needsOnboarding = false,
            navigateIdVerification = {},
            parentVerificationToken = "",
            navigateToWelcomeScreen = {},
            navigateToNextGlobalScreen = {}
        )
    }
}

/** The screen's large title under the collapsing toolbar. */
@Composable
private fun LargeTitleToolbar(@StringRes titleId: Int) {
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = stringResource(id = titleId),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.titleLarge2B,
    )
}
