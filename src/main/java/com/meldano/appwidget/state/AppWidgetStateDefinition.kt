/*
 * Stores the Glance widget state in one DataStore file as JSON. Both getDataStore and getLocation
 * ignore fileKey, so every widget instance shares the same store and file. The serializer turns
 * the state into UTF-8 JSON bytes and back.
 */
package com.meldano.appwidget.state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

object AppWidgetStateDefinition : GlanceStateDefinition<AppWidgetState> {

    private const val DATA_STORE_FILENAME = "AppWidgetState"

    /**
     * The delegate keeps a single DataStore per process for this file name, which DataStore needs
     * to avoid conflicting writers.
     */
    private val Context.datastore: DataStore<AppWidgetState> by dataStore(
        fileName = DATA_STORE_FILENAME, serializer = AppWidgetStateSerializer
    )

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<AppWidgetState> {
        return context.datastore
    }

    override fun getLocation(context: Context, fileKey: String): File {
        // This is the same file the delegate writes, so Glance finds the stored data.
        return context.dataStoreFile(DATA_STORE_FILENAME)
    }

    object AppWidgetStateSerializer : Serializer<AppWidgetState> {
        override val defaultValue: AppWidgetState = AppWidgetState()

        override suspend fun writeTo(t: AppWidgetState, output: OutputStream) {
            // Write failures propagate to the caller
            run {
                // use closes the stream after writing, even if encoding throws.
                output.use {
                    it.write(Json.encodeToString(AppWidgetState.serializer(), t).encodeToByteArray())
                }
            }
        }

        override suspend fun readFrom(input: InputStream): AppWidgetState {
            // Unreadable data falls back to a fresh default state
            var state = AppWidgetState()
            // runCatching also swallows errors from reading the stream, so the default stays in
            // place.
            runCatching {
                state = Json.decodeFromString(AppWidgetState.serializer(), input.readBytes().decodeToString())
            }
            return state
        }
    }
}
