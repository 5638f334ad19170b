/*
 * A serializable wrapper that holds a list of FeedItemDataType values under pghdType.
 */
package com.meldano.feature.community.presentation.screen.webview

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

import kotlinx.serialization.Serializable

@Serializable
data class CommunityPghdType(
    val pghdType: List<FeedItemDataType>
)
