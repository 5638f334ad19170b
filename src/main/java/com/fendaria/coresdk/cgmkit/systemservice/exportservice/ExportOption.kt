package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

// Missing from the first commit: one kind of data a secure export reads (SecureExportGenerator.readData): its table,
// the rows of the configured period, and the handler that turns a row into a bulk data record.
sealed class ExportOption(val config: ExportOptionConfiguration, val tableName: String) {
    class DeveloperLogs(config: ExportOptionConfiguration.DeveloperLogsExportConfiguration) :
        ExportOption(config, "developer_logger_record") {
        override fun makeRawDataHandler(certificate: ByteArray?, database: () -> RoomDatabase): IExportRawDataHandler =
            DeveloperLogsRawDataHandler()
    }

    class EventLogs(config: ExportOptionConfiguration.EventLogsExportConfiguration) :
        ExportOption(config, "event_logger_record") {
        override fun makeRawDataHandler(certificate: ByteArray?, database: () -> RoomDatabase): IExportRawDataHandler =
            EventLogsRawDataHandler()
    }

    /** The rows recorded at or after [minDate] (epoch millis). */
    fun makeAssociatedQuery(minDate: Long): SupportSQLiteQuery =
        SimpleSQLiteQuery("SELECT * FROM $tableName WHERE time >= ? ORDER BY time", arrayOf(minDate))

    internal abstract fun makeRawDataHandler(certificate: ByteArray?, database: () -> RoomDatabase): IExportRawDataHandler
}
