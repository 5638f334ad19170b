/*
 * Immutable holder of a profile's nickname and image URL, each defaulting to null.
 */
package com.meldano.feature.friend.presentation.model

data class ProfileState(
    val nickname: String? = null,
    val imageUrl: String? = null,
)
