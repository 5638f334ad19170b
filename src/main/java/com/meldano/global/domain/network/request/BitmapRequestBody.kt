/*
 * Sends a bitmap as a full-quality JPEG request body. It can also wrap itself in a body that
 * reports upload progress.
 */
package com.meldano.global.domain.network.request

import android.graphics.Bitmap
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.ByteArrayOutputStream

class BitmapRequestBody(
    private val bitmap: Bitmap
) : RequestBody() {
    fun withProgress(
        listener: UploadingProgressListener,
        progressGroupSize: Int = 1,
        progressCurrentIndex: Int = 0
    ) = ProgressRequestBody(this, listener, progressGroupSize, progressCurrentIndex)

    /**
     * Gets the size by compressing the whole bitmap into memory with the same format and quality
     * that writeTo uses, so each call repeats the encoding.
     */
    override fun contentLength(): Long {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray().size.toLong()
    }

    override fun contentType(): MediaType {
        return "image/jpeg".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, sink.outputStream())
    }
}
