/*
 * Captures 16 kHz mono 16-bit PCM from the microphone in fixed-size frames and passes each chunk
 * read to a callback on the IO dispatcher. startRecording builds a fresh AudioRecord and starts
 * the reader loop. stopRecording releases the recorder, which takes it out of the recording state
 * and ends the loop.
 */
package com.meldano.global.domain

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.ByteString
import okio.ByteString.Companion.toByteString

@SuppressLint("MissingPermission")
class AudioRecordUtil(private val coroutineScope: CoroutineScope, frameMillis: Int) {
    private lateinit var audioRecord: AudioRecord
    /**
     * Samples in one frame: with frameMillis 20, 16000 * 20 / 1000 = 320, and integer division
     * drops any fraction.
     */
    private val samplePerSecond = SAMPLE_RATE_IN_HZ * frameMillis / 1000
    /**
     * Bytes per frame, 640 for 20 ms; it serves as both the recorder buffer size and the size of
     * each read.
     */
    private val frameSize = samplePerSecond * Short.SIZE_BYTES

    fun startRecording(onRead: (ByteString) -> Unit) {
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE_IN_HZ,
            CHANNEL_CONFIG,
            AUDIO_FORMAT,
            frameSize,
        )

        audioRecord.startRecording()

        coroutineScope.launch(Dispatchers.IO) {
            val audioBuffer = ByteArray(frameSize)
            while (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                val read: Int = audioRecord.read(audioBuffer, 0, frameSize)
                if (read > 0) {
                    // A read can return fewer bytes than a frame, so only the filled part is
                    // copied out.
                    onRead(audioBuffer.toByteString(0, read))
                }
            }
        }
    }

    fun stopRecording() {
        // Skips release if startRecording has never run.
        if (::audioRecord.isInitialized) {
            audioRecord.release()
        }
    }

    companion object {
        private const val SAMPLE_RATE_IN_HZ = 16000 // Hz
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }
}
