/*
 * Encodes a draw preset to JSON with kotlinx.serialization, stores the string in the data store
 * under a fixed key on the IO dispatcher, and reports success or failure on saveResult.
 */
package com.meldano.feature.cgm.presentation.viewmodel.test

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.cgm.presentation.model.DrawPresetInfo
import com.meldano.foundation.datastore.DataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@HiltViewModel
class SetTestCgmViewModel @Inject constructor(
    private val dataStore: DataStore,
) : ViewModel() {

    /**
     * No replay or buffer is configured, so a result emitted while nothing is collecting is lost.
     */
    private val _saveResult = MutableSharedFlow<SaveResult>()
    val saveResult: SharedFlow<SaveResult> = _saveResult.asSharedFlow()

    sealed interface SaveResult {
        data object Success : SaveResult
        data object Failure : SaveResult
    }

    /**
     * Any exception from encoding or storing becomes Failure; the returned Job lets callers wait
     * for or cancel the save.
     */
    fun saveDrawPresetInfo(presetInfo: DrawPresetInfo): Job = viewModelScope.launch(Dispatchers.IO) {
        runCatching {
            Json.encodeToString(DrawPresetInfo.serializer(), presetInfo).let {
                dataStore.setStringData("drawPresetInfoKey", it)
            }
        }.onSuccess {
            _saveResult.emit(SaveResult.Success)
        }.onFailure {
            _saveResult.emit(SaveResult.Failure)
        }
    }
}
