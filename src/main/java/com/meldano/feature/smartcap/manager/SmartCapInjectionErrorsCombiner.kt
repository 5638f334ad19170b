package com.meldano.feature.smartcap.manager

import com.dortaria.alibidm.event.DeviceError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.model.mapper.toSmartCapInjectionError

/*
 * joins both error lists and maps them to [SmartCapInjectionError],
 * dropping the errors that have no mapping
 */
internal object SmartCapInjectionErrorsCombiner {
    operator fun invoke(
        deviceErrors: List<DeviceError>,
        eventsErrors: List<DeviceError>
    ): List<SmartCapInjectionError> {
        // device errors come before events errors; duplicates are kept, and two empty lists give
        // an empty result.
        return (deviceErrors + eventsErrors).mapNotNull(DeviceError::toSmartCapInjectionError)
    }
}
