package com.fendaria.coresdk.cgmkit.shareservice.extensions

import com.fendaria.coresdk.cgmkit.utils.emptyUUID
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.UUID
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaField

/**
 * Gets serialized name defined by [SerializedName] annotation, or the property name if not defined.
 */
internal val <T> KProperty<T>.serializedName: String
    get() = javaField?.getAnnotation(SerializedName::class.java)?.value
        ?: name

/**
 * Gets the [JsonElement] of this [JsonObject] keyed by the serialized name of [property].
 */
internal operator fun <T> JsonObject.get(property: KProperty<T>): JsonElement? = get(property.serializedName)

internal val JsonElement?.asIntOrDefault: Int get() = this?.asInt ?: 0
internal val JsonElement?.asBooleanOrDefault: Boolean get() = this?.asBoolean ?: false
internal val JsonElement?.asStringOrDefault: String get() = this?.asString ?: ""
internal val JsonElement?.asUUIDOrDefault: UUID get() = this?.asUUID ?: emptyUUID()

/**
 * Extension to cast String to UUID.
 */
internal val JsonElement.asUUID get(): UUID = UUID.fromString(this.asString)
