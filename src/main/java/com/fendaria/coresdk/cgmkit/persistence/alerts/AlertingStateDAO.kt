package com.fendaria.coresdk.cgmkit.persistence.alerts

import androidx.room.Dao
import androidx.room.Query

// Missing from the first commit: only the query its callers use (CgmSystemService's database reset).
@Dao
interface AlertingStateDAO {
    @Query("DELETE FROM alert_state_table")
    suspend fun deleteAllAlertStates()
}
