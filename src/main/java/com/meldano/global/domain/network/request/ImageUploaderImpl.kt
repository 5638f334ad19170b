package com.meldano.global.domain.network.request

import android.net.Uri
import com.meldano.global.domain.ImageUtil
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject

/**
 * 이미지 업로드를 위한 [ImageUploader] 구현체.
 *
 * 개별 이미지 또는 이미지 리스트를 Multipart 형식으로 변환하고,
 * 전체 작업의 진행 상황을 [UploadingProgressListener]를 통해 관리합니다.
 *
 * @param imageUtil 이미지 Uri를 Bitmap으로 디코딩하는 기능을 제공하는 유틸리티 클래스입니다.
 */
class ImageUploaderImpl @Inject constructor(
    private val imageUtil: ImageUtil
): ImageUploader, UploadingProgressListener by UploadingProgressImpl() {
    companion object {
        private const val MULTIPART_IMAGE_NAME = "image"
        private const val MULTIPART_FILE_NAME = "file"
        private const val JSON_MEDIA_TYPE = "application/json"
        }
    /**
     * 단일 이미지 Uri를 JPEG 형식의 [MultipartBody.Part]로 변환합니다.
     *
     * @param uri Multipart로 변환할 이미지의 URI.
     * @param multipartName 서버가 파일을 식별하는 데 사용할 폼 데이터 이름.
     * @param progressGroupSize [withProgress]가 true일 때 사용. 전체 그룹의 크기.
     * @param progressCurrentIndex [withProgress]가 true일 때 사용. 현재 작업의 인덱스.
     * @param withProgress 업로딩 진행 상황을 추적할지 여부.
     * @return URI로부터 생성된 [MultipartBody.Part] 또는 null.
     */
    private fun getImageMultipartBody(
        uri: Uri?,
        multipartName: String,
        progressGroupSize: Int = 1,
        progressCurrentIndex: Int = 0,
        withProgress: Boolean = false
    ) = uri?.let(imageUtil::decodeBitmap)?.let { bitmap ->
        BitmapRequestBody(bitmap).let {
            // Only list uploads report progress; single images are sent without it.
            if (withProgress) {
                it.withProgress(this, progressGroupSize, progressCurrentIndex)
            } else it
        }.let {
            // Every part uses the file name "image.jpg", whatever the source Uri.
            MultipartBody.Part.createFormData(multipartName, "image.jpg", it)
        }
    }

    /**
     * 객체를 JSON 문자열로 변환합니다.
     */
    private inline fun <reified T : Any> T.toJsonReified(): String {
        val moshi = Moshi.Builder().build()
        // In getRequestBody, T is inferred as Any, so the adapter is requested for
        // Any::class.java. A new Moshi is built on each call.
        return moshi.adapter(T::class.java).toJson(this)
    }


    /**
     * Uses the form name "image" with no progress. A null uri returns null.
     */
    override fun getImageMultipart(uri: Uri?) = getImageMultipartBody(uri, MULTIPART_IMAGE_NAME)

    /**
     * Uris whose decode yields null are skipped, so the result can be shorter than the input. The
     * index still counts them, so each part keeps its input position's progress slice.
     */
    override fun getImageMultipartList(imageList: List<Uri>) = ArrayList<MultipartBody.Part>().also { list ->
        imageList.forEachIndexed { index, uri ->
            getImageMultipartBody(uri, MULTIPART_FILE_NAME, imageList.size, index, true)?.let {
                list.add(it)
            }
        }
    }

    override fun getRequestBody(request: Any): RequestBody {
        val requestJson = request.toJsonReified()
        return requestJson.toRequestBody(JSON_MEDIA_TYPE.toMediaType())
    }
}
