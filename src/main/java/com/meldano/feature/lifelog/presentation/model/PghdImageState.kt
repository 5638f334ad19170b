/*
 * Keeps an entry's image as Compose state: a picked local Uri and a recorded URL, with the Uri
 * shown first.
 */
package com.meldano.feature.lifelog.presentation.model

import android.net.Uri
import androidx.compose.runtime.mutableStateOf

class PghdImageState {
    /**
     * Backing these properties with mutableStateOf makes composables that read them recompose when
     * they change.
     */
    private val imageUriState = mutableStateOf<Uri?>(null)
    private val recordedImageUrlState = mutableStateOf<String?>(null)

    var imageUri: Uri?
        get() = imageUriState.value
        set(value) {
            imageUriState.value = value
        }

    var recordedImageUrl: String?
        get() = recordedImageUrlState.value
        set(value) {
            recordedImageUrlState.value = value
        }

    val visibleImage: Any?
        get() = if (imageUri == null) recordedImageUrl else imageUri

    // null when not modifying; otherwise whether no image is left
    fun isDeleteImage(isModify: Boolean): Boolean? = (visibleImage == null).takeIf { isModify }

    /**
     * Clears both, so visibleImage becomes null and isDeleteImage(true) returns true.
     */
    fun removeImage() {
        imageUri = null
        recordedImageUrl = null
    }

    fun setImage(uri: Uri) {
        imageUri = uri
    }
}
