/*
 * Holds the id and feed type returned for a recognized photo, and derives a FeedItemDataType from
 * the feed type.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.getDataType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RecognizePhotoResponse(
    val id: Long,
    val feedType: String
) : Parcelable {
    /**
     * Computed in the class body, so it is neither parcelled nor serialized to JSON, and is
     * rebuilt from feedType on each construction.
     */
    val dataType: FeedItemDataType = feedType.getDataType()
}
