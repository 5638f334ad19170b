/*
 * Fixed set of processing failure kinds, from a missing service to a failed UTC time accuracy
 * check.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

enum class SmartCapProcessingErrorType {
    SERVICE_NOT_FOUND,
    INCOMPLETE_EVENTS_FETCH,
    REGISTRATION_ERROR,
    REGISTRATION_ABORTED_BY_DISCONNECTION,
    CONNECTION_TIMEOUT,
    UTC_TIME_ACCURACY_CHECK_FAILED,
    ;
}
