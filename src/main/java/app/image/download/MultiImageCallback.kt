/*
 * Handles the answer to one image download of a batch. Every answer, good or failed, adds one to
 * the shared downloadedCount. The answer that makes the count equal imageUrls' size hands the
 * shared decodedBitmaps list to the downloader for delivery.
 */
package app.image.download

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.result.MultiDecodingResult
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicInteger

// Missing from the first commit: MultiImageTask's download callback. Each answer counts toward
// imageUrls; the one that completes the count delivers the bitmaps. A failure is kept in [result].
class MultiImageCallback(
    private val downloadedCount: AtomicInteger,
    private val decodedBitmaps: MutableList<Bitmap>,
    private val imageUrl: String,
    private val imageUrls: List<String?>,
    private val downloader: ImageDownloader,
    private val callback: (List<Bitmap>) -> Unit,
    private val result: Ref.ObjectRef<MultiDecodingResult>
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // use closes the response body once the stream is decoded. A missing body or undecodable
        // bytes leave bitmap null.
        val bitmap = response.body()?.use { BitmapFactory.decodeStream(it.byteStream()) }
        if (bitmap != null) {
            ImageCache.put(imageUrl, bitmap)
            decodedBitmaps.add(bitmap)
        } else {
            // Each failure overwrites the last one, so result keeps only the most recent error.
            result.element = MultiDecodingResult(error = response.message(), callback = callback)
        }
        countOne()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        result.element = MultiDecodingResult(error = t.message, callback = callback)
        countOne()
    }

    private fun countOne() {
        // incrementAndGet lets only one answer see the final count. For example, with 3 URLs and
        // one failure, the third answer delivers a list of 2 bitmaps.
        if (downloadedCount.incrementAndGet() == imageUrls.count()) {
            downloader.deliverBitmaps(decodedBitmaps, callback)
        }
    }
}
