package app.image.download

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.image.ImageService
import app.image.result.DecodingResult
import app.image.result.DownloadResult
import app.image.result.MultiDecodingResult

// Missing from the first commit: what the image tasks share. The tasks post their result to [handler]
// (what 1: loaded, what 2: failed), which hands it, on the main thread, to the view or callback it names.
class ImageDownloader(val service: ImageService) {
    val handler: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == 1) {
            when (val result = message.obj) {
                is DownloadResult -> result.bitmap?.let { result.target.setImageBitmap(it) }
                is DecodingResult -> result.bitmap?.let { result.callback(it) }
                is MultiDecodingResult -> result.bitmaps?.let { result.callback(it) }
            }
        }
        true
    }

    fun deliverBitmaps(bitmaps: List<Bitmap>, callback: (List<Bitmap>) -> Unit) {
        handler.sendMessage(handler.obtainMessage(1, MultiDecodingResult(bitmaps = bitmaps.toList(), callback = callback)))
    }
}
