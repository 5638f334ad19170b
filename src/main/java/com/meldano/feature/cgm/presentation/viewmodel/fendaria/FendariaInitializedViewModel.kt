/*
 * Hands the manager's sdkInitialized flow to the screen unchanged, so observers see the same
 * StateFlow the manager updates. The view model holds no state of its own.
 */
package com.meldano.feature.cgm.presentation.viewmodel.fendaria

import androidx.lifecycle.ViewModel
import com.meldano.global.data.cgm.fendaria.FendariaManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class FendariaInitializedViewModel @Inject constructor(
    fendariaManager: FendariaManager,
) : ViewModel() {

    val sdkInitialized: StateFlow<Boolean> = fendariaManager.sdkInitialized
}
