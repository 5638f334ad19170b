/*
 * Looks up injection and error events of one device instance by DUID, either one event for an
 * exact DUID or a list starting from an initial DUID. Single lookups are nullable, while list
 * lookups are declared non-null. Every method except the single injection lookup declares
 * InterruptedException and ExecutionException.
 */
package com.dortaria.alibidm.manager.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.device.DeviceInstanceID;
import com.dortaria.alibidm.event.DUID;
import com.dortaria.alibidm.event.DeviceError;
import com.dortaria.alibidm.event.Injection;

import java.util.List;
import java.util.concurrent.ExecutionException;

public interface IEventsManager {

    @NonNull
    List<Injection> getInjectionsFromForDeviceInstance(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DUID initialDuid) throws InterruptedException, ExecutionException;

    @Nullable
    Injection getInjectionForDeviceInstance(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DUID duid);

    @Nullable
    DeviceError getErrorForDeviceInstance(@NonNull DeviceInstanceID deviceInstanceID,@NonNull DUID duid) throws InterruptedException, ExecutionException;

    @NonNull
    List<DeviceError> getErrorsFromForDeviceInstance(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DUID initialDuid) throws InterruptedException, ExecutionException;


}
