package com.meldano.global.domain

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes

class SoundUtil(private val context: Context) {

    private val soundPool: SoundPool

    private val soundIds = mutableMapOf<Int, Int>()

    private val loadedIds = mutableSetOf<Int>()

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
     * Loading is asynchronous, so the first playback starts in the listener. Each sample is loaded
     * once and reused on later calls; it plays once at full volume.
     */
    fun play(@RawRes soundResId: Int) {
        soundIds[soundResId]?.let {
            if (it in loadedIds) soundPool.play(it, 1f, 1f, 1, 0, 1f)
            return
        }
        soundIds[soundResId] = soundPool.load(context, soundResId, 1)
        soundPool.setOnLoadCompleteListener { soundPool, i, _ ->
            loadedIds.add(i)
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
