/*
 * Holds one medication record as read from JSON and passed between Android components. Only id,
 * recordType, intakeAt and medications are required, and the other four may be null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.TargetValue
import com.meldano.shared_feature.lifelog.data.model.GlucoseWithMessage
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MedicationRecordResponse(
  val id: Long,
  val recordType: String,
  val intakeAt: String,
  val medications: List<MedicationType>,
  val memo: String?,
  val medicationGlucoseInfo: GlucoseWithMessage?,
  val image: Image?,
  val preset: TargetValue?
) : Parcelable
