package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.dateFromIso8601LocalFormat
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.toIso8601LocalFormat
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudAlertState
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.ShareAlertEventRecord
import com.fendaria.coresdk.cgmkit.persistence.entities.ShareAlertEventEntity
import java.util.Date

fun ShareAlertEventEntity.toData(timeStamp: Long): ShareAlertEventRecord = ShareAlertEventRecord(
        alertId = this.alertId,
        recordedTime = Date(this.recordedTime).toIso8601LocalFormat(),
        alertName = this.alertName,
        alertState = CloudAlertState.valueOf(this.alertState),
        sourceStream = this.sourceStream.rawValue,
        txSw = this.txSw,
        receivedTime = Date(timeStamp).toIso8601LocalFormat()
)

fun ShareAlertEventRecord.toEntity(): ShareAlertEventEntity = ShareAlertEventEntity(
        alertId = this.alertId,
        recordedTime = this.recordedTime.dateFromIso8601LocalFormat()?.time ?: 0L,
        alertName = this.alertName,
        alertState = this.alertState.name,
        sourceStream = SourceStream.fromRawValue(this.sourceStream),
        txSw = this.txSw
)
