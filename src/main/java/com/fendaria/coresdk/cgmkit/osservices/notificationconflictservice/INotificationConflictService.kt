package com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice.models.DndPermissionState

interface INotificationConflictService: Injectable {
    /**
     * Calculates the DND (Do Not Disturb) permission state for the notification conflict service.
     */
    fun calculateDndPermissionState(): DndPermissionState
}
