/*
 * Holds the Compose-observable form state for a memo record and converts it into a
 * RecordMemoRequest. MemoRecordResponse.toState builds it from a saved record, choosing the image
 * source by whether the memo came from vision input.
 */
package com.meldano.feature.lifelog.presentation.model

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.RecordMemoRequest
import java.time.Instant

class RecordMemoState(
    val isFromSpeech: Boolean = false,
    val isFromVision: Boolean = false,
) {
    // 최초로 이 Class가 생성된 시점의 시간과 날짜로 각각 초기화
    var date: Long by mutableLongStateOf(System.currentTimeMillis())
    var memo: String by mutableStateOf("")
    var pghdImage: PghdImageState by mutableStateOf(PghdImageState())

    /**
     * Unlike the medication form, memo is sent unchanged, so an empty string is sent as "".
     */
    fun toRequest(isModify: Boolean) =
        RecordMemoRequest(
            memo = memo,
            registeredAt = Instant.ofEpochMilli(date).toString(),
            deleteImage = pghdImage.isDeleteImage(isModify)
        )
}

fun MemoRecordResponse.toState(isFromSpeech: Boolean = false, isFromVision: Boolean = false, uri: Uri? = null) =
    RecordMemoState(isFromSpeech = isFromSpeech, isFromVision = isFromVision).also {
        // For vision input the local uri is shown instead of the server image URL; uri may be
        // null.
        if (isFromVision) {
            it.pghdImage.imageUri = uri
        } else {
            it.pghdImage.recordedImageUrl = this.image?.url
        }
        // Instant.parse throws DateTimeParseException if registeredAt is not an ISO instant.
        it.date = Instant.parse(this.registeredAt).toEpochMilli()
        it.memo = this.memo
    }
