package com.fendaria.cgmfoundation.timeprovider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Missing from the first commit: written from its callers (members they use only).
// A Java interface: callers read it both as `currentTime` and as `getCurrentTime()`.
/** The SDK's clock: the current time, adjusted to the server's time where that is known. */
public interface ITimeProvider extends com.fendaria.cgmfoundation.dexfoundation.Injectable {
    CalculatedTime getCurrentTime();

    /** suspend fun synchronizeTimeWithServer() */
    Object synchronizeTimeWithServer(Continuation<? super Unit> continuation);
}
