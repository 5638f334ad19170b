/*
 * Carries a record type, id, image URI and optional image date as one navigation argument.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

data class VisionNavigationParam(
    val dataType: FeedItemDataType,
    val id: Long,
    val imageUri: String,
    val selectedImageDate: Long?
)
