/*
 * Volley POST request that sends a prebuilt HttpRequest: its payload bytes become the body and its
 * headers become the request headers. The URL is set through CustomStringRequest, which also hands
 * responses and errors to the given listeners.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

import com.android.volley.Response
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.CustomStringRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.HttpRequest

class PostRequest(listener: Response.Listener<String>, errorListener: Response.ErrorListener, private val request: HttpRequest, url: String) : CustomStringRequest(
    method = Method.POST,
    url = url,
    mListener = listener,
    errorListener = errorListener
) {
    override fun getBody(): ByteArray {
        return request.payload
    }

    /**
     * toMutableMap returns a new map, so any changes Volley makes to the headers do not reach the
     * HttpRequest's own map.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return request.headers.toMutableMap()
    }
}
