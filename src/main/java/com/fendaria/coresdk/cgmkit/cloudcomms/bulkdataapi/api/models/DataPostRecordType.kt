package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

/** Record type of a bulk data post; a record class returns its own. */
enum class DataPostRecordType {
    AggregatedActivityRecord,
    AlertEventRecord,
    AlertScheduleRecord,
    DeviceSettingsRecord,
    DiscreteSleepRecord,
    ErrorLogRecord,
    GlucoseRecord,
    InsulinRecord,
    InventoryRecord,
    MedicationEventRecord,
    MeterRecord,
    NutritionEventRecord,
    PEN_EVENT,
    PEN_SETTINGS,
    SensorSessionRecord,
    SleepEventRecord,
    SpikeEventRecord,
    TransmitterDiagnosticRecord,
    UserActivityRecord,
    UserEventRecord,
    WorkoutEventRecord,
}
