package com.dortaria.alibidm.callback_in;

import androidx.annotation.NonNull;

import com.dortaria.alibidm.event.DeviceError;
import com.dortaria.alibidm.event.Injection;

import java.util.List;

/**
 * SDK callback for Events logic.
 * The 3rd party delegate to the internal app for showing LiveData elements into the UI.
 */
public interface IALiBiDMEventsCallback {
    /**
     * The list of injections whose drug was updated.
     * @param newDeviceInjection Updated injections
     */
    void drugUpdatedInjections(@NonNull List<Injection> newDeviceInjection);

    /**
     * The list of updated errors.
     * @param newDeviceErrors Updated errors
     */
    void updatedErrors(@NonNull List<DeviceError> newDeviceErrors);

    /**
     * The list of updated injections.
     * @param newDeviceInjection Updated injections
     */
    void updatedInjections(@NonNull List<Injection> newDeviceInjection);

    /**
     * The list of new errors.
     * @param deviceErrors New errors
     */
    void newErrors(@NonNull List<DeviceError> deviceErrors);

    /**
     * The list of new injections.
     * @param injections New injections
     */
    void newInjections(@NonNull List<Injection> injections);

}
