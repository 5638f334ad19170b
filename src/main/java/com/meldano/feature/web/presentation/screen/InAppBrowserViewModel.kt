/*
 * Holds state the browser screen needs beyond a single composition: the auth tokens, read once
 * from AuthUseCase at construction, and the web page's pending file-chooser callback, exposed
 * read-only as a StateFlow.
 */
package com.meldano.feature.web.presentation.screen

import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.ViewModel
import com.meldano.global.domain.usecase.AuthUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class InAppBrowserViewModel @Inject constructor(
    authUseCase: AuthUseCase
) : ViewModel() {
    val token: String? = authUseCase.token
    val refreshToken: String? = authUseCase.refreshToken

    private val _fileChooserCallback = MutableStateFlow<ValueCallback<Array<Uri>>?>(null)
    val fileChooserCallback: StateFlow<ValueCallback<Array<Uri>>?> = _fileChooserCallback.asStateFlow()

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    fun updateFileChooserCallback(callback: ValueCallback<Array<Uri>>?) {
        _fileChooserCallback.value = callback
    }
}
