/*
 * Pairs a medication record, embedded as Room columns, with a raw match-info byte array, and
 * compares and hashes the array by its bytes.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class MedicationDataMatchInfo(
    @Embedded val medicationDataEntity: MedicationDataEntity,
    @SerializedName("matchInfo") val matchInfo: ByteArray,
) {
    // Compares the match info by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object whose runtime class differs, which makes the cast below
        // safe.
        if (javaClass != other?.javaClass) return false

        other as MedicationDataMatchInfo

        if (medicationDataEntity != other.medicationDataEntity) return false
        if (!matchInfo.contentEquals(other.matchInfo)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = medicationDataEntity.hashCode()
        // Uses the array's content hash so that instances that are equal under equals also hash
        // alike.
        result = 31 * result + matchInfo.contentHashCode()
        return result
    }
}
