package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider;

import com.fendaria.cgmfoundation.dexfoundation.Injectable;
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.models.SyncTimeEvent;
import kotlinx.coroutines.flow.Flow;

// Missing from the first commit: written from its callers. A Java interface: TimeProviderService overrides
// getSyncTimeEventChannel() and TimeStateManager reads it as the property syncTimeEventChannel.
/** The SDK's time service, registered in InjectedValues. */
public interface ITimeProviderService extends Injectable {
    /** Every synchronisation result, the latest replayed to new collectors. */
    Flow<SyncTimeEvent> getSyncTimeEventChannel();
}
