/*
 * Parcelable state of a favorite record: its feed item type, create request string, and optional
 * title with its error text.
 */
package com.meldano.feature.lifelog.presentation.model

import android.os.Parcelable

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteRecordState(
    val type: FeedItemDataType,
    val pghdCreateRequest: String,
    val title: String? = null,
    val titleError: String? = null,
) : Parcelable
