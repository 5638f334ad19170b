package com.fendaria.coresdk.cgmkit.cloudcomms.acm.interfaces

import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.AcmServerMessage
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.AcmServerValidity
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.RuntimeInformation
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.UUID

/**
 * Retrofit API interface for Application compatibility.
 *
 */
internal interface AcmCloudApi {

    /**
     * Checks if the application version is still valid
     * @param applicationId: application Id
     * @param body: runtime information
     * @return acm server validity info
     */
    @POST("/AppCompatibilityWebServices/Services/CheckValidity")
    suspend fun checkValidity(
        @Query("applicationId") applicationId: UUID,
        @Body body: RuntimeInformation
    ): AcmServerValidity

    /**
     * Gets message for the applicationId and messageId pair.
     * @param applicationId: application ID
     * @param messageId: message ID
     * @param culture culture tag
     * @return acm server message
     */
    @POST("/AppCompatibilityWebServices/Services/GetMessage")
    suspend fun getMessage(
        @Query("applicationId") applicationId: UUID,
        @Query("messageId") messageId: UUID,
        @Query("culture") culture: String
    ): AcmServerMessage?

    companion object {
        /**
         * Creates the Retrofit AcmCloudApi services object with the specified api url and
         * the given OkHttp client
         *
         * @param baseUrl base url
         * @param okHttpClient OkHttp client
         */
        fun create(baseUrl: String, okHttpClient: OkHttpClient): AcmCloudApi {
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(JsonHelper.gsonWithNoAdapters))
                .client(okHttpClient)
                .build()
            return retrofit.create(AcmCloudApi::class.java)
        }
    }
}
