/*
 * Holds one insulin dose in a common form, built from a pen dose or a user event record.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType

data class InsulinDose(val doseAmount: Double?, val doseTime: Long, val actionType: InsulinActionType, val isPrime: Boolean) {
    constructor(penDose: PenDose) : this(penDose.doseAmount, penDose.doseTime.epochTime, penDose.actionType, penDose.isPrime)

    /**
     * User event records carry no prime flag, so such doses are never marked as prime; the dose
     * time is the record's creation date.
     */
    constructor(userEventRecord: UserEventRecord) : this(
        userEventRecord.insulinUnits, userEventRecord.creationDate, userEventRecord.insulinActionType, false
    )
}
