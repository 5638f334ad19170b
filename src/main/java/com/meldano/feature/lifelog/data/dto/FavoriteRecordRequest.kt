/*
 * Holds a favorite-record request's four required, non-null properties, and Moshi generates its
 * JSON adapter from this class.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteRecordRequest(
    val apiVersion: String,
    val type: FeedItemDataType,
    val title: String,
    val pghdCreateRequest: Map<String, Any>,
)
