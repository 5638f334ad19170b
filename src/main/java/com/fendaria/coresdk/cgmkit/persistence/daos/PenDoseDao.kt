package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Query

// Missing from the first commit: only the query its repository's callers need.
@Dao
internal interface PenDoseDao {
    @Query("DELETE FROM pen_dose")
    suspend fun deleteAllPenDoses()
}
