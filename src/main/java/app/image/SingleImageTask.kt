/*
 * Fetches one image on the calling thread, decodes it, caches it in ImageCache by URL and posts a
 * DecodingResult carrying the caller's callback to downloader.handler. It sends what 1 with the
 * bitmap, or what 2 with an error text. Failure covers an IOException from the call, a non-2xx
 * response and a body BitmapFactory cannot decode. The callback itself is not invoked here; the
 * handler receives it inside the result.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.download.ImageCache
import app.image.download.ImageDownloader
import app.image.result.DecodingResult
import java.io.IOException

class SingleImageTask(
    private val imageUrl: String,
    private val downloader: ImageDownloader,
    private val callback: (Bitmap) -> Unit
) : Runnable {
    override fun run() {
        // execute() is synchronous, so this task must run off the main thread.
        val response = try {
            downloader.service.fetchImage(imageUrl).execute()
        } catch (e: IOException) {
            val failed = DecodingResult(
                error = e.toString(),
                callback = callback
            )
            downloader.handler.sendMessage(downloader.handler.obtainMessage(2, failed))
            return
        }

        if (response.isSuccessful) {
            // A successful response without a body ends the task with no message posted.
            val body = response.body() ?: return
            // use closes the body after decoding, including when decoding throws.
            val bitmap = body.use {
                val inputStream = it.byteStream()
                BitmapFactory.decodeStream(inputStream)
            }
            if (bitmap == null) {
                val failed = DecodingResult(
                    error = "Unable to decode image",
                    callback = callback
                )
                downloader.handler.sendMessage(downloader.handler.obtainMessage(2, failed))
                return
            }
            val result = DecodingResult(
                bitmap = bitmap,
                callback = callback
            )

            // memory cache
            val memoryCache = ImageCache
            if (memoryCache.get(imageUrl) != bitmap) {
                memoryCache.put(imageUrl, bitmap)
            }

            // message what 1: load complete
            val message = downloader.handler.obtainMessage(1, result)

            // return message to main thread
            downloader.handler.sendMessage(message)
        } else {
            val result = DecodingResult(
                error = response.message(),
                callback = callback
            )

            // return failed result to main thread (message what 2).
            val message = downloader.handler.obtainMessage(2, result)
            downloader.handler.sendMessage(message)
        }
    }
}
