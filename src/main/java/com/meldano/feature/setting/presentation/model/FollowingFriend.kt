/*
 * Holds one followed person's sharing id, name, image and latest glucose display data, grouped in
 * the nested Glucose.
 */
package com.meldano.feature.setting.presentation.model

import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.cgm.model.DisplayGlucose

data class FollowingFriend(
    val sharingId: Long,
    val name: String,
    val imageUrl: String,
    val glucose: Glucose
) {
    /**
     * trend is nullable; toState leaves it null when the trend is hidden or no recent reading
     * exists.
     */
    data class Glucose(
        val displayGlucose: DisplayGlucose,
        val trend: CgmTrendType?,
        val glucoseTargetRange: GlucoseTargetRange
    )
}
