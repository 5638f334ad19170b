/*
 * Loads bitmaps from content URIs or network URLs, reads EXIF date and orientation, and writes
 * JPEG files into a cache subfolder. Decoding from a URI can downsample in two passes: it first
 * reads the bounds, then decodes the pixels using the sample size that calculateInSampleSize
 * picks. saveFileToCache encodes through the Bitmap.compress(maxBytes) extension and names each
 * file by timestamp, so the folder shrinks only through clearCache or the deleteOldTempImage flag.
 * Several public methods catch failures, log them with Timber and return null.
 */
package com.meldano.global.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ImageUtil @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        const val CACHE_CHILD_DIR_NAME = "Pasta"
        const val CACHE_FILE_NAME = "temp_image"
        const val IMAGE_MAX_SIZE = 1900
        const val IMAGE_MAX_BYTES = 1024 * 1024
        const val IMAGE_MIN_SIZE = 600
    }

    /**
     * With reqSize, the image is downsampled by a power of two against a reqSize-by-reqSize bound;
     * without it, the stream is decoded at full size. Null comes back if the stream can't be
     * opened or decoding fails.
     */
    fun decodeBitmap(uri: Uri, reqSize: Int? = null): Bitmap? {
        return runCatching {
            if (reqSize != null) decodeSampledBitmap(uri, reqSize, reqSize) else context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it)
            }
        }.onFailure { Timber.e(it) }.getOrNull()
    }

    fun decodeBitmap(url: String): Bitmap? {
        return runCatching {
            FirebasePerfUrlConnection.openStream(URL(url)).use { BitmapFactory.decodeStream(it) }
        }.onFailure { Timber.e(it) }.getOrNull()
    }

    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Example: a 4000x3000 image with a 1000 bound has halves of 2000x1500. At 1 both halves
        // pass, so the size doubles to 2; at 2 the height 750 fails, so 2 is returned and the
        // decode yields 2000x1500. Images already within the bound keep 1.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    private fun decodeSampledBitmap(
        uri: Uri, reqWidth: Int, reqHeight: Int
    ): Bitmap? {

        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            // This pass only fills outWidth and outHeight, but it consumes the stream, which is
            // why a second stream is opened for the real decode.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }
        }
    }

    fun clearCache(prefixFileName: String): Result<Array<String>?> {
        return runCatching {
            // A name matches if it contains the text anywhere, not only at the start. The filter
            // deletes each match as a side effect and returns the matched names, and failures are
            // wrapped in the Result rather than logged.
            val cacheDir = File(context.cacheDir, CACHE_CHILD_DIR_NAME).also { it.mkdirs() }
            cacheDir.list { _, name ->
                if (name.contains(prefixFileName)) File(cacheDir, name).delete()
                name.contains(prefixFileName)
            }
        }
    }

    fun deleteImage(uri: Uri) {
        context.contentResolver.delete(uri, null, null)
    }

    fun getCreationTime(uri: Uri): String? {
        // Returns null when no stream can be opened; otherwise it returns the raw EXIF
        // original-date string unparsed, or null if the tag is absent.
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        val exif = inputStream.use { ExifInterface(it) }
        return exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
    }

    fun getOrientationDegrees(uri: Uri): Int? {
        return runCatching {
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw FileNotFoundException()
            val exif = inputStream.use { ExifInterface(it) }
            // Normal, undefined, flipped and transposed orientations all map to 0.
            when (exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }.onFailure { Timber.e(it) }.getOrNull()
    }

    /**
     * return null if failed to save
     * */
    fun saveFileToCache(
        bitmap: Bitmap, deleteOldTempImage: Boolean, maxBytes: Int? = null
    ): File? {
        return runCatching {
            File(context.cacheDir, CACHE_CHILD_DIR_NAME).run {
                mkdirs()
                if (deleteOldTempImage) {
                    list { _, name ->
                        val contains = name.contains(CACHE_FILE_NAME)
                        // Removes every earlier file whose name contains the temp name, since each
                        // save creates a new timestamped file.
                        if (contains) File(this, name).delete()
                        contains
                    }
                }
                File(this, "$CACHE_FILE_NAME${System.currentTimeMillis()}.jpg").apply {
                    createNewFile()
                    // Uses the maxBytes-aware compress extension; with a null maxBytes this is a
                    // single JPEG pass at quality 100.
                    writeBytes(bitmap.compress(maxBytes))
                }
            }
        }.onFailure { Timber.e(it) }.getOrNull()
    }
}
