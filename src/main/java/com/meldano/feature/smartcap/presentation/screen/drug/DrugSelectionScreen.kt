/*
 * Shows a screen for changing the drug tied to a smart cap, driven by state flows from
 * DrugViewModel. On first composition it loads the stored default drug for the cap and the drug
 * list for its type. The user picks a drug in DrugSelectionContent, and the overlaid Confirm
 * button asks the view model to change the drug. The screen then watches changeDrugResult: on
 * success it updates and saves the cap's drug, shows a toast and navigates back; on error it shows
 * the error message.
 */
package com.meldano.feature.smartcap.presentation.screen.drug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.drawTransparentGradientBackground
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun DrugSelectionScreen(
    drugViewModel: DrugViewModel = hiltViewModel(),
    smartCapType: SmartCapType,
    smartCapId: String,
    popBack: () -> Unit,
) {
    val context = LocalContext.current

    // Resolved during composition because stringResource is composable and cannot be called inside
    // the coroutine collector below.
    val changeDrugSuccessMessage = stringResource(id = R.string.change_insulin_pen_success)

    val defaultDrugId by drugViewModel.defaultDrugId.collectAsStateWithLifecycle()
    val drugsUiState by drugViewModel.drugsUiState.collectAsStateWithLifecycle()
    val selectedDrug by drugViewModel.selectedDrug.collectAsStateWithLifecycle()

    // The Unit key runs this once per entry into composition; the default is initialized before
    // the drug list is loaded.
    LaunchedEffect(key1 = Unit) {
        drugViewModel.initializeDefault(smartCapId)
        drugViewModel.loadDrugs(smartCapType)
    }

    // Only Success and Error are handled, so any other state is ignored. On Success the cap's drug
    // is set and saved before the toast and popBack, so both calls are made before the screen
    // leaves. An Error with a null message shows no toast.
    LaunchedEffect(key1 = drugViewModel.changeDrugResult) {
        drugViewModel.changeDrugResult.collectLatest { result ->
            if (result is UiState.Success) {
                drugViewModel.setDrugInSmartCap(smartCapType, smartCapId)
                drugViewModel.saveDefaultDrug(smartCapId)

                SingleToast.show(context, changeDrugSuccessMessage)
                popBack()
            } else if (result is UiState.Error) {
                result.message?.let { SingleToast.show(context, it) }
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The highlighted id falls back to the stored default until the user picks a drug.
        // bottomSpace equals the large button's bottom padding plus its height, so the last list
        // items are not hidden under the button.
        DrugSelectionContent(
            titleResId = R.string.change_insulin_pen,
            selectedDrugId = selectedDrug?.id ?: defaultDrugId,
            drugsUiState = drugsUiState,
            bottomSpace =
            ButtonSize.Large.contentPadding.calculateBottomPadding() + ButtonSize.Large.height,
            retry = { drugViewModel.loadDrugs(smartCapType) },
            onSelected = { drug -> drugViewModel.setSelectedDrug(drug) },
            popBack = popBack,
        )
        // Declared after the content inside the Box, so it draws on top of the list, pinned to the
        // bottom.
        Column(
            Modifier
                .drawTransparentGradientBackground(
                    backgroundColor = VCTheme.colors.surface,
                    gradientColor = VCTheme.colors.onSurfaceGradation
                )
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Enabled only after the drug list loads successfully. The analytics event reads
            // selectedDrug.value directly, so it is skipped when no drug is selected or its
            // simpleName is null, while changeDrug still runs.
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.Large,
                style = ButtonStyle.Filled,
                enabled = drugsUiState is UiState.Success,
                text = stringResource(id = R.string.confirm),
                onClick = {
                    drugViewModel.changeDrug(smartCapId)
                    drugViewModel.selectedDrug.value?.simpleName?.let { drugName ->
                        AnalyticsEventType.mallya_select_insulin.trackWithReceiver(
                            mapOf("insulin_name" to drugName),
                        )
                    }
                },
            )
        }
    }
}
