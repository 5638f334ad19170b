package com.fendaria.coresdk.cgmkit.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Field

/**
 * Instead of not adding the tag for fields that are annotated with [SerializeNull], this converter
 * will write those fields with "null" if explicitly null. If the field has something else, that is
 * serialized normally. If the value is null then serialized normally (ie it removes the tag from the json)
 */
class SerializableAsNullConverter : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
        val clazzElements = type.rawType!!.declaredFields
        val elementsThatSerializeToNull = clazzElements.filter { field ->
            field.annotations.filterIsInstance<SerializeNull>().isNotEmpty()
        }

        val nullableFields = clazzElements.map { fieldName(it) }.minus(elementsThatSerializeToNull.map { fieldName(it) })

        //Don't bother building an adapter if you aren't going to use it...
        if (elementsThatSerializeToNull.isEmpty()) {
            return null
        }

        return object : TypeAdapter<T>() {
            private val delegate = gson.getDelegateAdapter(this@SerializableAsNullConverter, type)
            private val elementAdapter = gson.getAdapter(JsonElement::class.java)

            override fun write(writer: JsonWriter, value: T?) {
                if (value == null) return delegate.write(writer, null)
                val json = delegate.toJsonTree(value).asJsonObject

                //Need to map out the values that map to JsonNull
                val nullValues = nullableFields.filter { json.get(it) is JsonNull }

                //Remove those nulls from the json (if any)...
                nullValues.forEach { json.remove(it) }

                //Write what is left
                val oldVal = writer.serializeNulls
                writer.serializeNulls = true
                elementAdapter.write(writer, json)
                writer.serializeNulls = oldVal
            }

            @Throws(IOException::class)
            override fun read(reader: JsonReader): T? {
                return delegate.read(reader)
            }
        }
    }

    companion object {
        private fun Field.serializedFieldName(): String {
            return this.annotations.filterIsInstance<SerializedName>().firstOrNull()?.value ?: this.name
        }

        private fun fieldName(field: Field) = field.serializedFieldName()
    }
}
