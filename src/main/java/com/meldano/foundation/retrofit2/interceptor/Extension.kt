/*
 * Parses a response's error body as ErrorDto without consuming it: peekBody copies the bytes so
 * later readers still get the body, and malformed JSON yields null.
 */
package com.meldano.foundation.retrofit2.interceptor

import com.meldano.foundation.retrofit2.response.ErrorDto
import com.squareup.moshi.Moshi
import java.io.IOException
import okhttp3.Response

@Throws(IOException::class)
fun Response.toCommonError(): ErrorDto? {
    val adapter = Moshi.Builder()
        .build()
        .adapter(ErrorDto::class.java)
    val body = peekBody(Long.MAX_VALUE).string()
    return runCatching {
        adapter.fromJson(body)
    }.getOrNull()
}
