package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** This JSON text's object as a map (numbers as Double); an empty map for "null". */
fun String.toMoshiJsonObject(): Map<String, Any> =
    Moshi.Builder().build()
        .adapter<Map<String, Any>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        .fromJson(this) ?: emptyMap()
