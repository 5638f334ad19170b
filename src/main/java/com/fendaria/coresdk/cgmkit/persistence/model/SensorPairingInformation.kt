/*
 * Local sensor pairing record with converters to and from the cloud settings server model, whose
 * end-of-session time is the local Long divided by 1000.
 */
package com.fendaria.coresdk.cgmkit.persistence.model

import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.SensorPairingInformationServerModel

data class SensorPairingInformation(
    val pairingCode: String,
    val serialNumber: String?,
    val expectedEndOfSessionTime: Long
) {
    companion object {
        /**
         * Multiplies the server time by 1000 and truncates toward zero, so 1.5 becomes 1500 and
         * 1.2345 becomes 1234.
         */
        internal fun fromServerModel(model: SensorPairingInformationServerModel):
                SensorPairingInformation = SensorPairingInformation(
            pairingCode = model.pairingCode,
            serialNumber = model.serialNumber,
            expectedEndOfSessionTime = (model.expectedEndOfSessionTime * 1000).toLong()
        )

        /**
         * Divides as a Double, so 1500 becomes 1.5 with no truncation.
         */
        internal fun toServerModel(localModel: SensorPairingInformation):
                SensorPairingInformationServerModel = SensorPairingInformationServerModel(
            pairingCode = localModel.pairingCode,
            serialNumber = localModel.serialNumber,
            expectedEndOfSessionTime = localModel.expectedEndOfSessionTime.toDouble() / 1000
        )
    }
}
