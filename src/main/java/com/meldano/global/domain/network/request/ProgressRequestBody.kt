/*
 * Wraps another request body and reports upload progress as bytes pass through to the sink. Each
 * item's share is scaled so that a list of uploads fills one 0–100 range.
 */
package com.meldano.global.domain.network.request

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.IOException

class ProgressRequestBody(
    private val delegate: RequestBody,
    private val progressListener: UploadingProgressListener,
    private val progressGroupSize: Int = 1,
    private val progressCurrentIndex: Int = 0
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    /**
     * If the delegate throws an IOException while computing its length, the length becomes -1.
     */
    override fun contentLength() = try {
        delegate.contentLength()
    } catch (e: IOException) {
        e.printStackTrace()
        -1L
    }

    override fun writeTo(sink: BufferedSink) {
        val progressSink = object : ForwardingSink(sink) {
            var writtenBytes = 0L
            val totalBytes = contentLength()
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                flush()
                writtenBytes += byteCount
                // Example: with a group of 4, index 2 and half the bytes written, 0.5*100/4 +
                // 2*100/4 = 62.5.
                val percent = (writtenBytes.toFloat() / totalBytes * 100f / progressGroupSize) + (progressCurrentIndex * 100f / progressGroupSize)
                progressListener.updateProgress(percent)
            }
        }.buffer()

        delegate.writeTo(progressSink)
        progressSink.flush()
    }
}
