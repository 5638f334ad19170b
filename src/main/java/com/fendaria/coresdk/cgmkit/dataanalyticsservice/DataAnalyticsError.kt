/*
 * Sealed Exception hierarchy whose cases a when can match exhaustively; stateless cases are
 * singleton objects, while database and networking failures are data classes that carry their
 * cause.
 */
package com.fendaria.coresdk.cgmkit.dataanalyticsservice

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult

sealed class DataAnalyticsError : Exception() {
    object NoData : DataAnalyticsError()
    object NetworkingNotInitialized : DataAnalyticsError()
    /**
     * Keeps the original DBError so callers can inspect the database cause.
     */
    data class DatabaseError(val error: DBError) : DataAnalyticsError()
    data class NetworkingError(val error: SecureNetworkingResult.Error) : DataAnalyticsError()
    object InvalidDateRangeLessThanOneDay : DataAnalyticsError()
}
