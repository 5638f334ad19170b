package com.fendaria.coresdk.cgmkit.alertsservice

import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import java.util.Date

// Missing function written from its caller (AlertsService): the time provider's current time as a Date.
internal fun getCurrentDate(timeProvider: ITimeProvider): Date = Date(timeProvider.currentTime.epochTime)
