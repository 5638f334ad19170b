/*
 * Declares four feed states, and declaration order fixes each constant's ordinal.
 */
package com.meldano.feature.diary.presentation.model

enum class CommunityFeedState {
    OPEN,
    REPORT,
    HIDDEN,
    DELETED;
}
