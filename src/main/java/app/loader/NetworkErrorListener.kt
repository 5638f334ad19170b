/*
 * Bridges a Volley error callback into a suspended coroutine. On error the VolleyError is
 * translated by the NetworkClient, and the held continuation is resumed with the resulting
 * NetworkResult. Only dispatcher branch 3560 resumes it; any other key leaves the coroutine
 * suspended.
 */
package app.loader

import com.android.volley.Response
import com.android.volley.VolleyError
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.NetworkClient
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class NetworkErrorListener(@JvmField val continuation: CancellableContinuation<SecureNetworkResult.NetworkResult>, @JvmField val client: NetworkClient) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        this.call(230256, volleyError)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        when (n % (seed xor 0x5748c38c)) {
            3560 -> {
                // The error is force-unwrapped before translation, so a null argument throws
                // instead of resuming.
                val volleyError = variables[0] as VolleyError?
                this.continuation.resume(NetworkClient.`_access$translateVolleyError`(this.client, volleyError!!))
            }
        }

        // The return value is ignored by onErrorResponse; the only effect is the resume.
        return null
    }
}
