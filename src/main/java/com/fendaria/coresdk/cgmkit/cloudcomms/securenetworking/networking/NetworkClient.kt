/*
 * Sends HTTP POST requests through a Volley request queue and turns Volley's callbacks into one
 * suspending call. The queue's HTTPS connections present the client keys from the key manager
 * provider. Each post adds one request to the queue. The call resumes once, either with the
 * response body as Success or with the Volley error mapped to an auth, timeout or general network
 * Error. Cancelling the calling coroutine cancels the queued request.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api.IKeyManagerFactoryProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api.INetworkClient
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.HttpRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult
import javax.net.ssl.SSLContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Missing from the first commit: written from SecureNetworkManager (its constructor) and INetworkClient.
/** Posts requests with Volley over TLS, authenticating the client with the provider's key managers. */
class NetworkClient(context: Context, keyManagerFactoryProvider: IKeyManagerFactoryProvider) : INetworkClient {
    /**
     * Lazy, so the SSL context and queue are built once, on the first post, and the provider's
     * keyManagers are read only then, not at construction.
     */
    private val queue: RequestQueue by lazy {
        val sslContext = SSLContext.getInstance("TLS").apply {
            // Null trust managers and a null random source make the SSL context fall back to the
            // platform's default trust managers and randomness.
            init(keyManagerFactoryProvider.keyManagers, null, null)
        }
        // The application context keeps the queue from holding on to a shorter-lived context; the
        // null first argument means no URL rewriting.
        Volley.newRequestQueue(context.applicationContext, HurlStack(null, sslContext.socketFactory))
    }

    override suspend fun post(request: HttpRequest): SecureNetworkResult.NetworkResult? =
        suspendCancellableCoroutine { continuation ->
            val postRequest = PostRequest(
                { body -> continuation.resume(SecureNetworkResult.NetworkResult.Success(body)) },
                { error -> continuation.resume(translateVolleyError(error)) },
                request,
                request.url
            ).apply {
                // Zero retries means a single attempt, so with timeoutMs 15000 an unanswered
                // request fails after about 15 s as TimeoutError; the backoff multiplier has no
                // effect.
                retryPolicy = DefaultRetryPolicy(request.timeoutMs, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            }
            queue.add(postRequest)
            // If the coroutine is already cancelled, this handler runs at once and cancels the
            // request that was just queued.
            continuation.invokeOnCancellation { postRequest.cancel() }
        }

    /**
     * The two subclasses are matched before the else branch; every other VolleyError becomes a
     * plain Error.
     */
    private fun translateVolleyError(error: VolleyError): SecureNetworkResult.NetworkResult.Error = when (error) {
        is AuthFailureError -> SecureNetworkResult.NetworkResult.Error.AuthError(error)
        is TimeoutError -> SecureNetworkResult.NetworkResult.Error.TimeoutError(error)
        else -> SecureNetworkResult.NetworkResult.Error(error)
    }
}
