/*
 * Gson adapter that writes byte arrays as strings through Base64URLHelper and reads them back by
 * decoding the next string token; a null reader decodes empty input.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ByteArrayTypeAdapter constructor(private val base64Helper: Base64URLHelper = Base64URLHelper) :
        TypeAdapter<ByteArray>() {
    override fun write(out: JsonWriter?, value: ByteArray?) {
        out?.value(value?.let { base64Helper.encodeToString(it) })
    }

    override fun read(json: JsonReader?): ByteArray = base64Helper.decodeToData(json?.nextString().orEmpty().toByteArray())
}
