package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogData
import com.fendaria.coresdk.cgmkit.dexlog.LogLevel
import com.fendaria.coresdk.cgmkit.persistence.entities.DeveloperLoggerRecordEntity

private fun DeveloperLoggerRecordEntity.asDeveloperLogData() : DeveloperLogData {
    return DeveloperLogData(
        message                     = this.message,
        time                        = CalculatedTime(this.time, this.time_certainty),
        logLevel                    = LogLevel.valueOf(this.log_level),
    )
}

private fun DeveloperLogData.asDeveloperLoggerRecordEntity() : DeveloperLoggerRecordEntity {
    return DeveloperLoggerRecordEntity(
        message                     = this.message,
        time                        = this.time.epochTime,
        time_certainty              = this.time.isCertain,
        log_level                   = this.logLevel.name,
    )
}
