package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking

import androidx.annotation.GuardedBy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.Endpoint
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

open class CustomStringRequest :
    StringRequest {

    @GuardedBy("mLock")
    private var responseListener: Response.Listener<String>?
    constructor(
        method: Int,
        url: String?,
        mListener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : super(method, url, mListener, errorListener) {

        this.responseListener = mListener
    }
    constructor(
        url: String?,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : this(Method.GET, url, listener, errorListener)

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val parsed = try {
            String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
        } catch (e: UnsupportedEncodingException) {
            String(response.data, Charsets.UTF_8)
        } catch(exception: NullPointerException) {
            /**
             * Handles conditional HTTP "GET" requests where headers were sent with the request
             * which resulted in a 304 response not modified response status code.
             * Since the response body is empty in this case, we'll not do any type of
             * response data parsing. We'll simply pass the response with an empty byte buffer.
             */

            // We'll currently ignore parsing any response body for
            // the "/File/Download" endpoint.
            if(response.statusCode == 304 && url.contains(Endpoint.DownloadFile.path)) {
                val newResponse = NetworkResponse(
                    response.statusCode,
                    "".toByteArray(Charsets.UTF_8),
                    response.notModified,
                    response.networkTimeMs,
                    response.allHeaders
                )

                return Response.success("", HttpHeaderParser.parseCacheHeaders(newResponse))
            } else {
                // Rethrow so the caller of the request gets feedback about the failure.
                throw exception
            }
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
    }

}
