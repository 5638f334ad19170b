/*
 * Read-only view of one device error event: its DUID, status and owning Device are non-null, while
 * error type, error code and UTC timestamp are nullable. Only the timestamp getter declares
 * protobuf and concurrency exceptions.
 */
package com.dortaria.alibidm.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.device.Device;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.concurrent.ExecutionException;

public interface DeviceError {

    @NonNull
    DUID getDuid();

    @NonNull
    EventStatus getEventStatus();

    @Nullable
    ErrorType getErrorType();

    @Nullable
    Long getUTCTimestamp() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    @Nullable
    Integer getErrorCode();

    @NonNull
    Device getDevice();
}
