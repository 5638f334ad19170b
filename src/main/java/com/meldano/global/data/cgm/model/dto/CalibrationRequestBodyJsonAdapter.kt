/*
 * Converts a CalibrationRequestBody to and from a JSON object with three properties using Moshi.
 * Reading matches each key against a prebuilt name table. It sends glucoseValue to the
 * GlucoseValue adapter and both string fields to one shared String adapter, and it skips unknown
 * keys. The object is built only after the closing brace, so a missing property can be reported by
 * name. Writing emits all three properties in a fixed order, and null values are rejected in both
 * directions.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalibrationRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalibrationRequestBody>() {
    /**
     * selectName returns the index of a name in this table, so the when branches 0, 1 and 2 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("glucoseValue",
	 	    "measuredAt", "sensorId")

    private val glucoseValueAdapter: JsonAdapter<GlucoseValue> =
 	    moshi.adapter(GlucoseValue::class.java, emptySet(), "glucoseValue")

    /**
     * This single String adapter serves both measuredAt and sensorId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
	    emptySet(), "measuredAt")

    override fun toString(): String = buildString(44) {
 	    append("GeneratedJsonAdapter(").append("CalibrationRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): com.meldano.global.data.cgm.model.dto.CalibrationRequestBody {
 	    // Locals start as null, so a key that never appears is still null after the loop and is
 	    // reported as missing. A repeated key overwrites the earlier value.
 	    var glucoseValue: GlucoseValue? = null
 	    var measuredAt: String? = null
 	    var sensorId: String? = null
	    reader.beginObject()
	    while (reader.hasNext()) {
 	    	when (reader.selectName(options)) {
 	    		// An explicit JSON null fails here as an unexpected null, which is a different
 	    		// error from an absent key.
 	    		0 -> glucoseValue =
 		    	glucoseValueAdapter.fromJson(reader)
 	    			?: throw Util.unexpectedNull("glucoseValue", "glucoseValue",
 		    		reader)
 	    		1 -> measuredAt = stringAdapter.fromJson(reader)
 	    			?: throw Util.unexpectedNull("measuredAt", "measuredAt",
 		    		reader)
 	    		2 -> sensorId = stringAdapter.fromJson(reader)
 	    			?: throw Util.unexpectedNull("sensorId", "sensorId", reader)
 	    		-1 -> {
 	    			// Unknown name, skip it.
 	    			reader.skipName()
 	    			reader.skipValue()
 	    		}
 	    	}
 	    }
	    reader.endObject()
 	    // A JSON object such as {"measuredAt":"x","sensorId":"y"} reaches this point with
 	    // glucoseValue still null, so it throws missingProperty for glucoseValue.
 	    return com.meldano.global.data.cgm.model.dto.CalibrationRequestBody(
 	    	glucoseValue = glucoseValue ?: throw Util.missingProperty("glucoseValue",
 		    "glucoseValue", reader),
 	    	measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt",
 		    reader),
 	    	sensorId = sensorId ?: throw Util.missingProperty("sensorId", "sensorId", reader)
 	    )
    }

    override fun toJson(writer: JsonWriter, value_: CalibrationRequestBody?) {
 	    if (value_ == null) {
 	    	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
 	    }
	    // All three names are always written, in the same order as the options table.
	    writer.beginObject()
 	    writer.name("glucoseValue")
 	    glucoseValueAdapter.toJson(writer, value_.glucoseValue)
 	    
 	    writer.name("measuredAt")
 	    stringAdapter.toJson(writer, value_.measuredAt)
 	    
 	    writer.name("sensorId")
 	    stringAdapter.toJson(writer, value_.sensorId)
 	    
 	    writer.endObject()
    }
}
