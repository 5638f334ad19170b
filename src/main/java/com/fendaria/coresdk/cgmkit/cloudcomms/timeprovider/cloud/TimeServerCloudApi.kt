/*
 * One suspending Retrofit GET for the server's UTC time; the companion factory binds it to a given
 * base URL and OkHttp client and decodes replies with Gson.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Retrofit API for fetching the server's UTC time via HTTP.
 */
interface TimeServerCloudApi {
	/**
	 * The leading slash makes Retrofit resolve this path from the host root, dropping any path
	 * segments in the base URL.
	 */
	@GET("/ShareWebServices/Services/General/SystemUtcTime")
	suspend fun getSystemUtcTime(@Header("Content-Type") contentType: String = ""): ServerTimeResponse

	companion object {
		fun create(baseUrl: String, okHttpClient: OkHttpClient): TimeServerCloudApi {
			val gson = GsonBuilder()
				.create()

			return Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(okHttpClient)
				.build()
				.create(TimeServerCloudApi::class.java)
		}
	}
}
