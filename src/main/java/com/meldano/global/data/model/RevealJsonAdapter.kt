/*
 * Reads and writes Reveal as a JSON object with the single key account, using a string adapter
 * obtained from Moshi. fromJson ignores other keys and rejects a null account as soon as it is
 * read. It rejects a missing account after the object closes, and toJson requires a non-null
 * value.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RevealJsonAdapter(moshi: Moshi) : JsonAdapter<Reveal>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "account")

    override fun fromJson(reader: JsonReader): Reveal {
        var account: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the account key appears more than once, the last value read wins.
                0 -> account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
                        "account", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an input of {} this throws, because account was never assigned.
        return Reveal(
                account = account ?: throw Util.missingProperty("account", "account", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Reveal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, value_.account)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Reveal)"
    }
}
