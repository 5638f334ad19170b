/*
 * Holds the chosen meter's name as Compose state, which the selection screen reads to highlight a
 * row.
 */
package com.meldano.feature.smartbgm.presentation.screen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelectSmartBgmViewModel
    @Inject
    constructor() : ViewModel() {
        // This starts empty, so no enum name matches and no row is highlighted until
        // updateSelectedSmartBgm sets it.
        var selectedSmartBgm by mutableStateOf("")
            private set

        fun updateSelectedSmartBgm(typeName: String) {
            selectedSmartBgm = typeName
        }
    }
