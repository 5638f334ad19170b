/*
 * Runs a speech-recording screen: it loads speech guides when created, streams recorded audio over
 * a WebSocket and turns each recognition message into a screen state on uiState. start opens the
 * socket and moves the state from Preparing to Listening, and sendSpeech pushes audio bytes
 * through it. Each message passes through onResponse, which keeps the socket open for partial text
 * but closes it otherwise, and sends a finished transcript to the repository for parsing.
 * Repository calls go through loadData, which delegates to a DataLoaderImpl whose progress flag is
 * exposed as showProgress.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.lifelog.data.dto.SpeechRecognitionResponse
import com.meldano.feature.lifelog.data.dto.SpeechResultRequest
import com.meldano.feature.lifelog.data.dto.toSpeechRecognitionResponse
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.presentation.model.RecordSpeechState
import com.meldano.feature.lifelog.presentation.model.RecordSpeechUiState
import com.meldano.foundation.retrofit2.WebSocketClient
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.response.ErrorDto
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okio.ByteString

@HiltViewModel
class RecordSpeechViewModel @Inject constructor(
    okHttpClient: OkHttpClient,
    private val speechRepository: SpeechRepository,
    private val cgmRepository: CgmRepository,
) : ViewModel(), DataLoader {
    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
    }

    private val dataLoader = DataLoaderImpl()

    /**
     * The client is built on first use, so start, sendSpeech and stop all share one instance for
     * the ViewModel's life.
     */
    private val webSocketClient by lazy {
        WebSocketClient(
            okHttpClient = okHttpClient,
            path = "pasta-voice"
        )
    }

    /**
     * Every state transition in this class writes to this one holder, so the last write wins.
     */
    val uiState = RecordSpeechUiState()

    init {
        loadSpeechGuides()
    }

    override val showProgress: StateFlow<Boolean>
        get() = dataLoader.showProgress

    private fun loadSpeechGuides() {
        viewModelScope.loadData(
            call = { speechRepository.getSpeechGuides() },
            onSuccess = { uiState.speechGuides = it }
        )
    }

    /**
     * A null response means the message could not be read and becomes UnknownError. A timeout
     * quietly returns to Idle.
     */
    private fun onResponse(response: SpeechRecognitionResponse?) {
        uiState.state = when {
            response == null -> RecordSpeechState.Failure(
                RecordSpeechState.Failure.FailureType.UnknownError
            )
            response.isTimeOut -> RecordSpeechState.Idle
            response.isSuccess -> {
                // With default separators, alternatives "buy" and "milk" become the prompt "buy,
                // milk".
                val prompt = response.alternatives.joinToString()
                if (response.isSTTComplete) {
                    // The parse request is started here and Parsing is shown until its callbacks
                    // replace it with Success or Failure.
                    parseToResult(prompt)
                    RecordSpeechState.Parsing(prompt)
                } else RecordSpeechState.Listening(prompt)
            }
            else -> RecordSpeechState.Failure(
                RecordSpeechState.Failure.FailureType.UnknownError
            )
        }
        // Only a partial result keeps streaming. Idle, Parsing and Failure all close the socket.
        if (uiState.state is RecordSpeechState.Listening) return
        stop()
    }

    private fun parseToResult(prompt: String) {
        viewModelScope.loadData(
            call = {
                speechRepository.parseToResult(
                    SpeechResultRequest(
                        prompt = prompt,
                        isCalibrationPossible = cgmRepository.sensorStatusStream.value.canCalibrate(),
                        sensorId = cgmRepository.sensorStream.value?.id
                    )
                )
            },
            onSuccess = { it ->
                uiState.state = RecordSpeechState.Success(it.pghdVoiceResultId)
            },
            onError = { dto ->
                val title = dto.detail?.let { it[KEY_TITLE] } as? String ?: ""
                val message = dto.detail?.let { it[KEY_MESSAGE] } as? String ?: ""
                uiState.state = RecordSpeechState.Failure(
                    type = RecordSpeechState.Failure.FailureType.ServerError(title, message)
                )
            },
            onNetworkError = {
                uiState.state = RecordSpeechState.Failure(
                    RecordSpeechState.Failure.FailureType.NetWorkError
                )
            },
        )
    }

    override fun <T> CoroutineScope.loadData(
        call: suspend () -> ApiResponse<T>,
        onSuccess: suspend (T) -> Unit,
        onError: suspend (ErrorDto) -> Unit,
        onNetworkError: suspend () -> Unit,
        onComplete: suspend () -> Unit,
        useProgress: Boolean
    ) {
        // Switching the receiver to dataLoader makes the inner call resolve to its implementation
        // instead of recursing into this override, while this@loadData keeps the caller's scope.
        with(dataLoader) {
            this@loadData.loadData(
                call = call,
                onSuccess = onSuccess,
                onError = onError,
                onNetworkError = onNetworkError,
                onComplete = onComplete,
                useProgress = useProgress
            )
        }
    }

    fun sendSpeech(bytes: ByteString) {
        webSocketClient.sendMessage(bytes)
    }

    override fun setShowProgress(value: Boolean) {
        dataLoader.setShowProgress(value)
    }

    /**
     * expand only travels into the Preparing state. The caller's onOpen runs after the state
     * becomes Listening, so audio sent from it meets a ready screen.
     */
    fun start(expand: Boolean, onOpen: () -> Unit, onClosing: () -> Unit) {
        uiState.state = RecordSpeechState.Preparing(expand)
        webSocketClient.connect(
            onOpen = {
                uiState.state = RecordSpeechState.Listening()
                onOpen()
            },
            onAvailable = onClosing,
            onMessage = {
                onResponse(it.toSpeechRecognitionResponse())
            },
            onError = {
                onClosing()
                uiState.state = RecordSpeechState.Failure(
                    when (it) {
                        is IOException -> RecordSpeechState.Failure.FailureType.NetWorkError
                        else -> RecordSpeechState.Failure.FailureType.UnknownError
                    }
                )
            }
        )
    }

    fun stop() {
        webSocketClient.close()
    }

    /**
     * Only the state is reset here. The socket is left as it is, so call stop separately if it may
     * still be open.
     */
    fun resetSpeechProgress() {
        uiState.state = RecordSpeechState.Idle
    }
}
