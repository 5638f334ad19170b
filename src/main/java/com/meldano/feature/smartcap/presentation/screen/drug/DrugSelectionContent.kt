/*
 * Shows a list of drugs to pick from, under a toolbar whose back button calls popBack. The list
 * column is always composed, but it has rows only when drugsUiState is Success. In the Loading and
 * Error states, a full-size spinner or fallback is drawn over it in the same Box. Selection is not
 * held here: the caller passes selectedDrugId and receives taps through onSelected, so the
 * highlight changes only when the caller recomposes with a new id.
 */
package com.meldano.feature.smartcap.presentation.screen.drug

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.presentation.composable.DrugItem

@Composable
fun DrugSelectionContent(
    @StringRes titleResId: Int,
    selectedDrugId: Int?,
    drugsUiState: UiState<List<SmartCapDrug>>,
    bottomSpace: Dp = 0.dp,
    retry: () -> Unit,
    onSelected: (SmartCapDrug) -> Unit,
    popBack: () -> Unit,
) {
    // Box stacks its children, so the loading or error overlay, drawn after the list, sits on top
    // of the list, which is empty in those states.
    Box {
        // The state is remembered so the scroll position survives recomposition, and it is handed
        // to the toolbar column.
        val listState = rememberLazyListState()
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState = listState,
            navigationButton = NavigationButton.Back,
            title = stringResource(titleResId),
            onNavigationClick = { popBack() }
        ) {
            if (drugsUiState is UiState.Success) {
                val drugs = drugsUiState.data
                item {
                    Spacer(Modifier.height(12.dp))
                }
                items(drugs.size) { index ->
                    val drug = drugs[index]
                    // Keyed by drug id so item state follows the drug when the list changes
                    key(drug.id) {
                        // A null selectedDrugId matches no drug, so nothing is highlighted; if
                        // several drugs shared an id, every one of them would be highlighted.
                        val isSelected = selectedDrugId == drug.id
                        DrugItem(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            pen = drug,
                            isSelected = isSelected,
                            select = { onSelected(it) }
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
                item {
                    // The trailing space is the caller's bottomSpace plus 48 dp: the default of 0
                    // dp gives 48 dp, and 80 dp gives 128 dp.
                    Spacer(modifier = Modifier.height(bottomSpace + 48.dp))
                }
            }
        }

        // Success falls through to the else branch, so only the list is visible.
        when (drugsUiState) {
            is UiState.Loading -> {
                ProgressIndicator(modifier = Modifier.fillMaxSize())
            }

            is UiState.Error -> {
                // The refresh button only calls retry; the overlay changes only when the caller
                // passes a new drugsUiState.
                VCFallback(
                    modifier = Modifier.fillMaxSize(),
                    message = drugsUiState.message,
                    buttons = listOf(
                        VCButtonArgs(
                            stringResource(R.string.refresh),
                            ButtonStyle.Outline,
                            ButtonSize.Small,
                            onClick = { retry() }
                        )
                    )
                )
            }

            else -> Unit
        }
    }
}
