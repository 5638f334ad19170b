package com.meldano.global.domain

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads what the media store knows about a picked image.
 */
class MediaStoreUtil @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    /**
     * When the image was taken, in epoch milliseconds; null when the store has no such image or
     * no date for it.
     */
    suspend fun getImageTakenDate(uri: Uri): Long? = withContext(Dispatchers.IO) {
        runCatching {
            context.contentResolver.query(
                uri, arrayOf(MediaStore.Images.Media.DATE_TAKEN), null, null, null
            )?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) cursor.getLong(column) else null
            }
        }.getOrNull()
    }
}
