package com.meldano.global.domain

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes

class SoundUtil(private val context: Context) {

    private val soundPool: SoundPool

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes)
            .build()
    }

    /**
     * Loading is asynchronous, so playback starts in the listener. Each call reloads the sample
     * and replaces the listener; it plays once at full volume.
     */
    fun play(@RawRes soundResId: Int) {
        soundPool.load(context, soundResId, 1)
        soundPool.setOnLoadCompleteListener { soundPool, i, _ ->
            soundPool.play(i, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * The pool cannot be used after release.
     */
    fun release() {
        soundPool.release()
    }
}
