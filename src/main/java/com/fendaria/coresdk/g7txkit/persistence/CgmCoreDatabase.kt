package com.fendaria.coresdk.g7txkit.persistence

import com.fendaria.coresdk.g7txkit.txservice.ITxServiceRepository

// Missing from the first commit: what G7Core reads from the G7 database (CgmCoreRoomDatabase implements it).
interface CgmCoreDatabase {
    val txServiceRepository: ITxServiceRepository
}
