/*
 * Parcelable wrapper holding an optional ManualFood and an optional food id, both defaulting to
 * null.
 */
package com.meldano.feature.lifelog.presentation.model

import android.os.Parcelable
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModifiedManualFood(
    val manualFood: ManualFood? = null,
    val foodId: Long? = null
) : Parcelable
