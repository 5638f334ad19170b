package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao

// Missing from the first commit: the DAO of sleep_event_table; no query of it is called yet.
@Dao
internal interface SleepEventDao
