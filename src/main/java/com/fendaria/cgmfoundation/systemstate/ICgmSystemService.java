package com.fendaria.cgmfoundation.systemstate;

import com.fendaria.cgmfoundation.dexfoundation.Injectable;
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier;
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

// Missing from the first commit: written from its callers and CgmSystemService (members they use only).
// A Java interface: callers read its getters as properties (localSystemState, compositeStatePublisher, ...).
/** The CGM system's public face: system state, composite state (state + alerts), readings, database reset. */
public interface ICgmSystemService extends Injectable {
    Result<List<SensorReading>, DBError> getSensorReadings(long startTime, long endTime);

    Result<List<SensorReading>, DBError> getSensorReadings(String txId);

    Result<List<SensorReading>, DBError> getSensorReadings(String txId, long startTime, long endTime);

    Result<SensorReading, DBError> getLatestSensorReading(String txId);

    void acknowledge(AlertIdentifier alertIdentifier);

    CompositeStateEnvelope getCompositeState();

    Flow<CompositeStateEnvelope> getCompositeStatePublisher();

    CgmSystemState getLocalSystemState();

    Flow<CgmSystemState> getLocalSystemStatePublisher();

    void recalculateStates();

    /** suspend fun resetDatabase(options: Array<DeleteOption>): DBError? */
    Object resetDatabase(DeleteOption[] options, Continuation<? super DBError> continuation);

    /** The groups of records resetDatabase deletes. */
    enum DeleteOption {
        AlertScheduleRecords,
        SyncableKeyValueRecords,
        AlertRecords,
        BulkDataRecords,
        DeveloperLogRecords,
        EventLogRecords,
        FeatureFlagRecords,
        KeyValueRecords,
        TxRecords,
        UserEventRecords,
        PenDoses
    }
}
