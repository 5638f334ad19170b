/*
 * Read-only view of one injection event tied to a DUID, a non-null Device and an optional
 * Mounting. Set and delivered dose, priming, completion, timestamp, orientation and press time are
 * nullable. Status, delivered dose, orientation and press time declare protobuf and concurrency
 * exceptions that callers must handle.
 */
package com.dortaria.alibidm.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.device.Device;
import com.dortaria.alibidm.device.Mounting;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.concurrent.ExecutionException;

public interface Injection {

    @NonNull
    DUID getDuid();

    @NonNull
    EventStatus getEventStatus() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    @Nullable
    Float doseDelivered() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    @Nullable
    Float doseSet();

    @Nullable
    Boolean isPriming();

    @Nullable
    Boolean isInjectionComplete();

    @Nullable
    Long getUTCTimestamp();

    @Nullable
    Integer orientation() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    @Nullable
    Integer pressTimeAfterEndOfInjection() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    @NonNull
    Device getDevice();

    @Nullable
    Mounting getMounting();
}
