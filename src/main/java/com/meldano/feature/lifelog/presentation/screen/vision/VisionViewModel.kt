/*
 * Sends a picked photo for recognition and reports the outcome as a one-shot navigation or error
 * state. recognizeImage builds an image multipart, then runs the upload through the delegated
 * loadData, sending the sensor's calibration ability and id from CgmRepository as a stringified
 * body. While the call runs, startProgress cycles messages through the delegated uploading
 * progress until onComplete calls idleProgress. Results reach screens through recognizedResult.
 */
package com.meldano.feature.lifelog.presentation.screen.vision

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.RecognizePhotoRequest
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.presentation.model.VisionNavigationParam
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
internal class VisionViewModel @Inject constructor(
    private val repository: VisionRepository,
    private val cgmRepository: CgmRepository,
    private val resource: AccessResourceUseCase,
    private val imageUtil: ImageUtil
) : ViewModel(), DataLoader by DataLoaderImpl(), ImageUploader by ImageUploaderImpl(imageUtil) {
    /**
     * No replay or buffer is set, so emit suspends until current collectors take the value, and a
     * value emitted while nothing collects is dropped.
     */
    private val _recognizedResult = MutableSharedFlow<UiState<VisionNavigationParam>>()
    val recognizedResult = _recognizedResult.asSharedFlow()

    // Shows a random health message every 7 seconds while the upload is in progress,
    // and stops cycling once the upload state returns to idle.
    private fun startProgress() {
        // The array needs at least one entry, since random() throws on an empty one.
        val messages = resource.stringArray(R.array.health_messages)
        val job = viewModelScope.launch {
            // The do-while posts the first message before any state check, and after each 7 second
            // wait it loops again only while the state is still Progress.
            do {
                updateProgress(message = messages.random())
                delay(7000)
            } while (uploadingProgress.value is UiState.Progress)
        }
        // A separate watcher is needed because the loop rechecks state only every 7 seconds;
        // cancelling the job interrupts the pending delay, so the messages stop once Idle arrives.
        viewModelScope.launch {
            uploadingProgress.first { state -> state is UiState.Idle }
            job.cancel()
        }
    }

    /**
     * selectedImageDate, null included, is passed unchanged into the navigation param.
     */
    fun recognizeImage(
        imageUri: Uri,
        selectedImageDate: Long?
    ) {
        // If no multipart can be built from the URI, no request runs and nothing is emitted on
        // recognizedResult.
        getImageMultipart(imageUri)?.let { imgMultiPart ->
            viewModelScope.loadData(
                call = {
                    startProgress()
                    val request = RecognizePhotoRequest(
                        isCalibrationPossible = cgmRepository.sensorStatusStream.value.canCalibrate(),
                        sensorId = cgmRepository.sensorStream.value?.id
                    )
                    val stringifiedRequest = getRequestBody(request)
                    repository.recognize(
                        imgMultiPart,
                        stringifiedRequest
                    )
                },
                onSuccess = { result ->
                    val strUri = Uri.encode(imageUri.toString())
                    _recognizedResult.emit(
                        UiState.Success(
                            VisionNavigationParam(
                                result.dataType,
                                result.id,
                                strUri,
                                selectedImageDate
                            )
                        )
                    )
                },
                onError = {
                    _recognizedResult.emit(
                        getServerErrorState(resource)
                    )
                },
                onNetworkError = {
                    _recognizedResult.emit(getNetworkErrorState(resource))
                },
                onComplete = {
                    idleProgress()
                },
                useProgress = false
            )
        }
    }
}
