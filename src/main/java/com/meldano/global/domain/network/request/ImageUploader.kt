/*
 * Turns image URIs into multipart parts and objects into request bodies, and reports upload
 * progress through the inherited listener.
 */
package com.meldano.global.domain.network.request

import android.net.Uri
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ImageUploader: UploadingProgressListener {
    fun getImageMultipart(uri: Uri?): MultipartBody.Part?
    fun getImageMultipartList(imageList: List<Uri>): List<MultipartBody.Part>
    fun getRequestBody(request: Any): RequestBody
}
