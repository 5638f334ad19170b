/*
 * Contract for records synced under a name, whose sync and update times come from a supplied time
 * provider.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.fendaria.cgmfoundation.timeprovider.ITimeProvider

interface ISyncableRecord {

    val syncName: String

    fun updateLastSyncTime(timeProvider: ITimeProvider)

    fun needsSync(): Boolean

    fun updateLastUpdateTime(timeProvider: ITimeProvider)
}
