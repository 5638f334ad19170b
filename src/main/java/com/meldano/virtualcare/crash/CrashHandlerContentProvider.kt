/*
 * Installs CrashHandler as the process-wide default uncaught-exception handler at startup, using a
 * ContentProvider because Android creates providers before Application.onCreate runs. Its data
 * methods are inert: query and getType return null, and update and delete report zero rows.
 */
package com.meldano.virtualcare.crash

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

internal class CrashHandlerContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Installs the crash handler as soon as the provider is created
        context?.let {
            // CrashHandler(it) is built before the setter runs, so it captures the handler that
            // was the default until now.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(it))
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null
}
