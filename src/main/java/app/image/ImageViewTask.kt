/*
 * Downloads one image for an ImageView on the thread that runs it, decodes it to a Bitmap and
 * posts a DownloadResult to downloader.handler. It sends what 1 with the bitmap on success, and
 * what 2 with an error text on an IOException, a non-2xx status or a body that cannot be decoded.
 * A decoded bitmap is also stored in ImageCache under its URL. The target view travels inside each
 * result, so the receiving handler knows which view the outcome belongs to.
 */
package app.image

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.image.download.ImageCache
import app.image.download.ImageDownloader
import app.image.result.DownloadResult
import java.io.IOException

class ImageViewTask(
    private val target: ImageView,
    private val imageUrl: String,
    private val downloader: ImageDownloader
): Runnable {
    override fun run() {
        val response = try {
            // execute() blocks until the response arrives, so run() must not be called on the main
            // thread.
            downloader.service.fetchImage(imageUrl).execute()
        } catch (e: IOException) {
            val result = DownloadResult(
                error = e.toString(),
                target = target
            )

            // return failed result to main thread (message what 2).
            downloader.handler.sendMessage(downloader.handler.obtainMessage(2, result))
            return
        }

        if (response.isSuccessful) {
            // A successful response with no body returns without posting any message.
            val body = response.body() ?: return
            val inputStream = body.byteStream()

            val bitmap = body.use { BitmapFactory.decodeStream(inputStream) }
            if (bitmap == null) {
                val failed = DownloadResult(
                    error = "Unable to decode image",
                    target = target
                )
                downloader.handler.sendMessage(downloader.handler.obtainMessage(2, failed))
                return
            }
            val result = DownloadResult(
                bitmap = bitmap,
                target = target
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
            val result = DownloadResult(
                error = response.message(),
                target = target
            )

            // return failed result to main thread (message what 2).
            val message = downloader.handler.obtainMessage(2, result)
            downloader.handler.sendMessage(message)
        }
    }
}
