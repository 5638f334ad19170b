/*
 * Exports a set of Room databases into one file in the app's private files directory, reporting
 * progress and errors through a state flow. export holds a mutex for the whole run, deletes the
 * previous export file and checks free disk space. For each database it copies the database file
 * with its WAL and SHM files, opens the copy, and reads every export option concurrently into a
 * shared append-mode stream. readData walks a query cursor, groups processed records into chunks
 * and hands each chunk, with its share of progress, to a content handler. The errors list and
 * runningProgress are shared across these steps, and export must set startTimeFromTimeProvider
 * before readData computes its cut-off date.
 */
package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.RoomDatabase
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ICertificateManager
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogger
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.EventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.diskspace.IDiskSpaceProvider
import com.fendaria.coresdk.cgmkit.utils.lengthInMbs
import com.fendaria.signedmessage_cryptointerface.ICryptoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.IOException
import java.time.Instant

/**
 * Exports the data of the given databases to a single file.
 */
internal class SecureExportGenerator(
    private val context: Context,
    private val developerLogger: IDeveloperLogger,
    private val eventLogger: IEventLogger,
    private val diskSpaceProvider: IDiskSpaceProvider,
    internal val runtimeInformation: RuntimeInformation,
    internal val cryptoProvider: ICryptoProvider,
    private val coroutineScope: CoroutineScope,
    internal val certificateManager: ICertificateManager?
) {

    /**
     * The suffixes are appended to a full file path to name a database copy and the WAL and SHM
     * files that sit beside a database or its copy.
     */
    companion object {
        internal const val TAG = ""
        internal const val EXPORT_FILE_NAME = ""
        internal const val COPIED_DATABASE_SUFFIX = ""
        internal const val WAL_FILE_SUFFIX = ""
        internal const val SHM_FILE_SUFFIX = ""
    }

    /**
     * Progress in percent: a database accounts for 100 times its operation weight, so with four
     * databases each is worth 25. Every assignment publishes a new InProgress status holding the
     * errors list. The published value is capped at 100, so 100.4 becomes 100.0, while the field
     * itself keeps the uncapped sum.
     */
    internal var runningProgress = 0.0
        set(newState) {
            field = newState
            _statusFlow.value = ExportStatus.InProgress(newState.coerceAtMost(100.0), errors)
        }
    /**
     * Epoch time from the injected time provider at the start of the current export; readData
     * subtracts each option's history window from it.
     */
    internal var startTimeFromTimeProvider: Long = 0

    /**
     * Held for an entire export so two calls never run interleaved.
     */
    private val exportMutex = Mutex()

    /**
     * The same list object goes into each published status; export empties it in place at the
     * start of a run.
     */
    private var errors = mutableListOf<ExportError>()

    /**
     * Starts as InProgress at 0 with the empty errors list; it is declared before init so that the
     * runningProgress setter has a flow to write to.
     */
    private var _statusFlow = MutableStateFlow<ExportStatus>(ExportStatus.InProgress(runningProgress, errors))
    internal val statusFlow: Flow<ExportStatus>
        get() = _statusFlow

    /**
     * Runs after _statusFlow is initialized, so the setter's publish succeeds; an assignment
     * placed before that declaration would find _statusFlow not yet initialized.
     */
    init {
        runningProgress = 0.0
    }

    /**
     * Removes the WAL file, the SHM file and then the file itself, each only when present, and
     * logs whether each delete succeeded; a failed delete returns false rather than throwing.
     */
    private fun deleteFiles(file: File) {
        val walFile = File("${file.path}$WAL_FILE_SUFFIX")
        val shmFile = File("${file.path}$SHM_FILE_SUFFIX")

        if (walFile.exists()) {
            val deleted = walFile.delete()
            developerLogger.d(TAG, "" + deleted)
        }
        if (shmFile.exists()) {
            val deleted = shmFile.delete()
            developerLogger.d(TAG, "" + deleted)
        }
        if (file.exists()) {
            val deleted = file.delete()
            developerLogger.d(TAG, "" + deleted)
        }
    }

    /**
     * Copies the database file to a sibling path built with the copy suffix, plus its WAL and SHM
     * files when they exist, so the copy also holds changes not yet checkpointed into the main
     * file. Returns the copy's bare file name, which callers resolve again through
     * getDatabasePath. Any IOException, such as a missing source file, becomes a FailedToExport
     * failure.
     */
    @VisibleForTesting
    internal fun copyDatabase(
        databaseConfiguration: DatabaseConfiguration
    ): Result<String, ExportError> {
        val databaseFile = context.getDatabasePath(databaseConfiguration.databaseName)
        val walFile = File("${databaseFile.path}$WAL_FILE_SUFFIX")
        val shmFile = File("${databaseFile.path}$SHM_FILE_SUFFIX")
        val copyDestinationFile = File("${databaseFile.path}$COPIED_DATABASE_SUFFIX")
        val copyWalFile = File("${copyDestinationFile.path}$WAL_FILE_SUFFIX")
        val copyShmFile = File("${copyDestinationFile.path}$SHM_FILE_SUFFIX")

        return try {
            // Old copy files are cleared first; otherwise a WAL or SHM file left from an earlier
            // run would sit beside the new copy when the source currently has none.
            deleteFiles(copyDestinationFile)
            databaseFile.copyTo(target = copyDestinationFile, overwrite = true)
            if (walFile.exists()) walFile.copyTo(target = copyWalFile, overwrite = true)
            if (shmFile.exists()) shmFile.copyTo(target = copyShmFile, overwrite = true)
            Result.Success(copyDestinationFile.name)
        } catch (exception: IOException) {
            developerLogger.e(TAG, exception.stackTraceToString())
            Result.Failure(ExportError.FailedToExport(exception.stackTraceToString()))
        }
    }

    /**
     * Runs a query built around tableName and reports true when it returns at least one row; use
     * closes the cursor on return. As a member extension it can only be called inside this class.
     */
    @VisibleForTesting
    internal fun RoomDatabase.isTableExists(tableName: String): Boolean {
        val query = "" + tableName + ""
        this.query(query, null).use { cursor ->
            return cursor.count > 0
        }
    }

    /**
     * Copies each database and exports its data, publishing progress and errors through [statusFlow].
     * Stops early if there is not enough free disk space.
     *
     * [exportConfiguration]
     * Contains all the details for this Export operation
     *
     * [databaseConfigurations]
     * The databases whose data is exported.
     */
    suspend fun export(
        exportConfiguration: ExportConfiguration,
        databaseConfigurations: List<DatabaseConfiguration>
    ) {
        exportMutex.withLock {
            // Each run starts from an empty list and 0 progress; the progress assignment also
            // publishes InProgress(0.0).
            errors.clear()
            runningProgress = 0.0
            // Wall-clock start, used only for the duration log at the end.
            val exportStartTime = Instant.now().toEpochMilli()
            // Must be set before any readData call, which derives its cut-off date from it.
            startTimeFromTimeProvider = InjectedValues.get<ITimeProvider>().currentTime.epochTime

            (developerLogger as? DeveloperLogger)?.flush()
            (eventLogger as? EventLogger)?.readRecordsFromTime(Long.MAX_VALUE)

            developerLogger.i(TAG, "")
            // The export file is later opened in append mode, so an older file has to be removed
            // or its content would come before the new data; a false result, such as when no file
            // exists, is only logged.
            if (context.deleteFile(EXPORT_FILE_NAME)) {
                developerLogger.i(TAG, "")
            } else {
                developerLogger.i(TAG, "")
            }

            // Three times the total size of the databases must be free.
            val requiredSpaceInMb = databaseConfigurations
                .map { context.getDatabasePath(it.databaseName) }
                .sumOf { it.lengthInMbs().toInt() } * 3

            // For databases of 40 MB and 10 MB the requirement is (40 + 10) * 3 = 150 MB, with
            // each file's size turned into an Int before the sum. When space is short, the run
            // ends as Completed with no file name and this single error.
            if (diskSpaceProvider.freeDiskSpaceInMB < requiredSpaceInMb) {
                val message = ("" + requiredSpaceInMb + "").trimIndent()
                errors.add(ExportError.FailedToExport(message))
                developerLogger.i(TAG, message)
                _statusFlow.value = ExportStatus.Completed(null, errors)
                return@withLock
            }

            // Each database gets an equal weight of 1/n, such as 0.25 with four databases. A
            // failed copy adds its error and the loop moves on, leaving that database's share of
            // progress unadded.
            for (databaseConfiguration in databaseConfigurations) {
                when (val result = copyDatabase(databaseConfiguration)) {
                    is Result.Success -> {
                        openDatabaseAndBeginExport(
                            result.value,
                            exportConfiguration,
                            databaseConfiguration,
                            1.0 / databaseConfigurations.size
                        )
                    }
                    is Result.Failure -> {
                        developerLogger.e(TAG, "" + result.reason.stackTraceToString())
                        errors.add(result.reason)
                        _statusFlow.value = ExportStatus.InProgress(runningProgress, errors)
                    }
                }
            }

            // Reached after every database has been tried, even when some failed, so Completed
            // carries the export file name together with whatever errors the current status holds.
            _statusFlow.value = ExportStatus.Completed(EXPORT_FILE_NAME, _statusFlow.value.error)
            developerLogger.i(TAG, "" + (Instant.now().toEpochMilli() - exportStartTime))
        }
    }

    /**
     * Reads the records of [exportOption] from [database] and passes them to [handler] in chunks of
     * [maxChunkSize] records.
     */
    @VisibleForTesting
    internal suspend fun readData(
        database: RoomDatabase,
        maxChunkSize: Int,
        handler: DataContentHandler,
        exportOption: ExportOption,
        operationWeight: Double,
    ) {

        // A missing table is counted as done: the option's whole share, 100 times the weight, is
        // added to progress so the total can still reach its end.
        if (!database.isTableExists(exportOption.tableName)) {
            runningProgress += 100 * operationWeight
            developerLogger.e(
                TAG,
                "" + exportOption.tableName + "" + database.openHelper.databaseName
            )
            return
        }

        // Example: a start time of 1,000,000,000 ms and an 86,400,000 ms history window give a
        // minDate of 913,600,000.
        val minDate = startTimeFromTimeProvider - exportOption.config.maxTimeInHistoryInMillis

        val query = exportOption.makeAssociatedQuery(minDate)
        val cursor = database.query(query, null)

        val chunkOfData: MutableList<IBulkDataRecord> = mutableListOf()

        var sentRecords = 0

        // The handler gets the last certificate of the device chain, or null when there is no
        // certificate manager or no chain, plus a lambda returning this database.
        val rawDataHandler = exportOption.makeRawDataHandler(
            certificateManager?.getDeviceCertificateChain()?.lastOrNull()
        ) { database }

        // Each row gets an even slice of the option's weight, so 0.5 over 1,000 rows gives 0.0005
        // per row; with no rows the division is skipped, avoiding a division by zero.
        var recordWeight = operationWeight
        if (cursor.count > 0) {
            recordWeight /= cursor.count
        }

        cursor.use {
            if (cursor.moveToFirst()) {
                do {
                    // Rows for which processRawData returns null are skipped and add nothing to
                    // the chunk.
                    rawDataHandler.processRawData(cursor)?.let { retValue ->
                        chunkOfData.add(retValue)
                    }

                    // At most one record is added per row, so a chunk is sent once it reaches
                    // exactly maxChunkSize. Its progress is its size times the per-row weight, so
                    // 200 records at 0.0005 give 0.1.
                    if (chunkOfData.size >= maxChunkSize) {
                        developerLogger.i(TAG, "" + rawDataHandler.associatedDataPostRecordType.name)
                        sentRecords += chunkOfData.size

                        val dataContent = DataContent(
                            records = chunkOfData,
                            associatedDataPostRecordType = rawDataHandler.associatedDataPostRecordType
                        )

                        handler.handleData(dataContent, chunkOfData.size * recordWeight)
                        developerLogger.i(
                            TAG,
                            "" + rawDataHandler.associatedDataPostRecordType.name + "" + chunkOfData.size + ""
                        )
                        // The list is reused for the next chunk once handleData returns.
                        chunkOfData.clear()
                    }
                } while (cursor.moveToNext())
            }
        }

        // Sends what remains after the last full chunk; this call happens even when the list is
        // empty, in which case the progress passed is 0.
        sentRecords += chunkOfData.size
        val dataContent = DataContent(
            records = chunkOfData,
            associatedDataPostRecordType = rawDataHandler.associatedDataPostRecordType
        )
        handler.handleData(dataContent, recordWeight * chunkOfData.size)

        developerLogger.i(
            TAG,
            "" + rawDataHandler.associatedDataPostRecordType.name + "" + sentRecords + "" + cursor.count
        )
    }

    /**
     * Reads every export option of [exportConfiguration] from [database] concurrently and appends the
     * result to the export file.
     */
    @VisibleForTesting
    internal suspend fun readDatabaseCompressAndConvert(
        database: RoomDatabase,
        exportConfiguration: ExportConfiguration,
        operationWeight: Double
    ) {
        try {
            val mutex = Mutex()
            // Append mode makes each database's output follow the previous one's in the same
            // export file.
            val out = context.openFileOutput(EXPORT_FILE_NAME, Context.MODE_APPEND)

            out.use { fileOutputStream ->

                // The export options are read concurrently and share one output stream.
                val dataContentHandler = SecureExportDataContentHandler(mutex, this, fileOutputStream)

                // One async job per export option runs on the injected scope, and all jobs share
                // the handler, its mutex and the stream. awaitAll sits inside use, so the stream
                // stays open until every job is done, and it rethrows a job's failure.
                exportConfiguration.exportOptions.map { exportOption ->
                    coroutineScope.async {
                        readData(
                            database = database,
                            maxChunkSize = exportConfiguration.maxRawChunkSize,
                            handler = dataContentHandler,
                            exportOption = exportOption,
                            operationWeight = operationWeight
                        )
                    }
                }.awaitAll()
            }

            developerLogger.i(TAG, "" + File(EXPORT_FILE_NAME).absolutePath)
        } catch (exception: IOException) {
            // An IOException from opening or writing is added to errors without publishing a new
            // status here.
            developerLogger.e(TAG, "" + exception.stackTraceToString())
            errors.add(ExportError.FailedToExport(exception.stackTraceToString()))
        }
    }


    /**
     * Opens the copied database through the configuration's creator, exports it, and closes it
     * before its files are deleted, so only the copy and its companion files are removed and the
     * source database stays in place.
     */
    private suspend fun openDatabaseAndBeginExport(
        filename: String,
        exportConfiguration: ExportConfiguration,
        databaseConfiguration: DatabaseConfiguration,
        operationWeight: Double
    ) {
        val database = databaseConfiguration.databaseCreator(filename)

        readDatabaseCompressAndConvert(database, exportConfiguration, operationWeight)
        database.close()

        try {
            // The copy name resolves to the same database directory where copyDatabase wrote it.
            context.getDatabasePath(filename)
                .let { deleteFiles(it) }
            developerLogger.i(TAG, "")
        } catch (exception: IOException) {
            developerLogger.e(TAG, "" + exception.stackTraceToString())
            errors.add(ExportError.FailedToExport(exception.stackTraceToString()))

            _statusFlow.value = ExportStatus.InProgress(runningProgress, errors)
        }
    }
}
