/*
 * Gathers bitmaps for a list of URLs. Cached images are added at once, and misses are fetched
 * asynchronously with a MultiImageCallback that shares this run's counter, bitmap list and result
 * holder. Each null or cached URL increments the counter, and the loop hands the bitmaps to
 * downloader.deliverBitmaps only when its own increment equals the list size. For [a, null, b]
 * with only a cached, the loop leaves the count at 2, below 3, so it does not deliver itself.
 */
package app.image

import android.graphics.Bitmap
import app.image.download.ImageCache
import app.image.download.ImageDownloader
import app.image.download.MultiImageCallback
import app.image.result.MultiDecodingResult
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class MultiImageTask(
    private val imageUrls: List<String?>,
    private val downloader: ImageDownloader,
    private val callback: (List<Bitmap>) -> Unit
) :
    Runnable {
    override fun run() {
        val downloadedCount = AtomicInteger(0)
        // Shared with every enqueued callback, which may add from another thread.
        val decodedBitmaps = Collections.synchronizedList(ArrayList<Bitmap>())
        // Starts with a null element; this loop only passes it on.
        val result = Ref.ObjectRef<MultiDecodingResult>()

        for (imageUrl in imageUrls) {
            // A null URL counts as finished but adds no bitmap, so the delivered list can be
            // shorter than imageUrls.
            if (imageUrl == null) {
                // return result to main thread when all downloads complete.
                if (downloadedCount.incrementAndGet() == imageUrls.count()) {
                    downloader.deliverBitmaps(decodedBitmaps, callback)
                }
                continue
            }

            // memory cache
            val memoryCache = ImageCache
            if (memoryCache[imageUrl] == null) {
                // cache miss, make network request.
                val call = downloader.service.fetchImage(imageUrl)
                call.enqueue(
                    MultiImageCallback(
                        downloadedCount = downloadedCount,
                        decodedBitmaps = decodedBitmaps,
                        imageUrl = imageUrl,
                        imageUrls = imageUrls,
                        downloader = downloader,
                        callback = callback,
                        result = result
                    )
                )
            } else {
                // cache hit
                // Cache hits are appended in loop order, before any download finishes.
                decodedBitmaps.add(
                    memoryCache[imageUrl]
                )

                // return result to main thread when all downloads complete.
                if (downloadedCount.incrementAndGet() == imageUrls.count()) {
                    downloader.deliverBitmaps(decodedBitmaps, callback)
                }
            }
        }
    }
}
