/*
 * Creates a remembered activity-result launcher whose result is handed to a WebView file-upload
 * callback. A result with no picked URI and a pending camera URI delivers that camera URI.
 * Otherwise, picked content URIs are copied into cache files and passed on as FileProvider URIs. A
 * cancelled result delivers an empty array. Both state holders are cleared after every result, so
 * each stored callback receives at most one answer.
 */
package com.meldano.feature.community.presentation.screen.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

@Composable
fun rememberImageChooseLauncher(
    onUploadFile: MutableState<ValueCallback<Array<Uri>>?>,
    cameraImageUri: MutableState<Uri?>
): ActivityResultLauncher<Intent> {
    val context = LocalContext.current
    val (_onUploadFile, setOnUploadFile) = onUploadFile
    val (_cameraImageUri, setCameraImageUri) = cameraImageUri
    val imageChooseLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        val resultCode = it.resultCode
        if (resultCode == Activity.RESULT_OK) {
            // No picked URI while a camera URI is pending means a camera capture, which wrote
            // into that URI.
            if (
                (it.data == null || (it.data?.data == null && it.data?.clipData == null)) &&
                _cameraImageUri != null
            ) {
                _onUploadFile?.onReceiveValue(arrayOf(_cameraImageUri))
            } else {
                val clipDataUris = it.data?.clipData
                val uri = it.data?.data
                val uriList = mutableListOf<Uri>()
                // Multi-selection clipData takes precedence, and the single data URI is used only
                // when clipData is null. For example, three clip items give three URIs with
                // indexes 0, 1 and 2.
                clipDataUris?.let { clipData ->
                    uriList.addAll(
                        (0 until clipData.itemCount)
                            .mapNotNull { index -> clipData.getItemAt(index).uri }
                    )
                } ?: run {
                    uri?.let { uriList.add(uri) }
                }

                // Each URI is copied to temp_file_<index>. Copies that fail map to null and are
                // dropped, so the array can be shorter than the selection.
                val newUri = uriList.mapIndexedNotNull { index, uri ->
                    contentUriToFileUri(
                        contentUri = uri,
                        index = index,
                        context = context
                    )
                }.toTypedArray()
                _onUploadFile?.onReceiveValue(newUri)
            }
        } else {
            // An empty array, not null, tells the WebView the chooser finished with nothing
            // selected.
            _onUploadFile?.onReceiveValue(arrayOf())
        }
        setCameraImageUri(null)
        setOnUploadFile(null)
    }
    return imageChooseLauncher
}

private fun fileFromContentUri(fileName: String, contentUri: Uri, context: Context): File {
    val mimeType: String? = context.contentResolver.getType(contentUri)
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    // For example, "image/jpeg" maps to "jpg" and becomes ".jpg". An unknown or null type yields
    // no extension.
    val extensionWithDot = extension?.let { ".$it" } ?: run { "" }

    val fileNameWithExtension =
        "$fileName$extensionWithDot"
    val file =
        File(context.cacheDir, fileNameWithExtension)
    // Names depend only on the index, so each pick reuses and overwrites the cache files from
    // earlier picks.
    file.createNewFile()
    try {
        FileOutputStream(file).use { outputStream ->
            context.contentResolver.openInputStream(contentUri)?.use { inputStream ->
                inputStream.copy(outputStream)
            }
            outputStream.flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Deleting on failure makes contentUriToFileUri see a missing file and return null for
        // this entry.
        file.delete()
    }
    return file
}

private fun InputStream.copy(out: OutputStream) {
    val buf = ByteArray(DEFAULT_BUFFER_SIZE)
    while (true) {
        val bytes = this.read(buf)
        // read returns -1 at end of stream. A zero-byte read also ends the copy.
        if (bytes <= 0) break
        out.write(buf, 0, bytes)
    }
}

private fun contentUriToFileUri(
    contentUri: Uri,
    index: Int,
    context: Context
): Uri? {
    val file = fileFromContentUri("temp_file_$index", contentUri, context)
    if (!file.exists()) return null
    // The authority is the package name plus ".provider" and must match a FileProvider declared
    // for the app, or getUriForFile throws.
    return FileProvider.getUriForFile(
        context,
        "${context.applicationContext.packageName}.provider",
        file
    )
}
