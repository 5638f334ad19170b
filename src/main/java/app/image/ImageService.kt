/*
 * Retrofit GET of a caller-supplied URL returning the raw body.
 */
package app.image

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ImageService {
    @GET
    fun fetchImage(@Url imageUrl: String): Call<ResponseBody>
}
