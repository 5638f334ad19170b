/*
 * Holds two Retrofit instances for the same API host, both built once when the object is first
 * used. They share their first interceptor and differ in the rest, so pick an instance by the
 * interceptor chain the call needs.
 */
package app.friends.network

import com.kakao.sdk.auth.network.a_2
import com.kakao.sdk.auth.network.d_2
import com.kakao.sdk.network.b_2
import com.kakao.sdk.network.c_2
import com.kakao.sdk.network.f
import config.SdkConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object RetrofitClients {

    val authRetrofit: Retrofit =
        b_2.d(
            "https://${SdkConfig.hosts().apiHost()}",
            OkHttpClient.Builder()
                .addInterceptor(f())
                .addInterceptor(a_2())
                .addInterceptor(d_2())
        )

    val plainRetrofit: Retrofit =
        b_2.d(
            "https://${SdkConfig.hosts().apiHost()}",
            OkHttpClient.Builder()
                .addInterceptor(f())
                .addInterceptor(c_2())
        )
}
