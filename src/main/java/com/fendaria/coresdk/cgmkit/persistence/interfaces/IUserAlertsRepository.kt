package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSetting
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertTypes
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import kotlinx.coroutines.flow.Flow

/**
 * Persistence layer interface to persist [AlertSettingsPersistence] items.
 */
public interface IUserAlertsRepository {

    /**
     * Retrieve alert settings based on alert profile type
     * @param alertProfileType the alert profile type to look up
     * @return the [AlertSettingsPersistence] for the profile type, or null
     */
    public suspend fun getAlertSettingsByProfileType(
        alertProfileType: AlertProfileType
    ): AlertSettingsPersistence?

    /**
     * Retrieve alert settings as a flow based on alert profile type
     * @param alertProfileType the alert profile type to look up
     * @return Flow of [AlertSettingsPersistence]
     */
    public fun getFlowAlertSettingsByProfileType(
        alertProfileType: AlertProfileType
    ): Flow<AlertSettingsPersistence>

    /**
     * Insert the alert setting item.
     * @param alertSettings The alert setting item to be inserted
     */
    public suspend fun insert(alertSettings: AlertSettingsPersistence)

    /**
     * retrieve all alert settings
     * @return List of alert settings
     */
    public suspend fun selectAllProfiles(): List<AlertSettingsPersistence>?

    /**
     * Delete all data from all the alert tables with respect to alert profile type
     */
    public suspend fun delete(alertProfileType: AlertProfileType)

    /**
     * Delete all the data from all the alert tables
     */
    public suspend fun deleteAllAlertScheduleRecord()

    public fun getDefaultAlertSettings(): Map<AlertTypes, AlertSetting>?
}
