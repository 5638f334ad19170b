/*
 * Turns transmitter diagnostics, readings, calibration bounds, BLE device data and battery status
 * into JSON text through extension functions. Most of them fill an org.json JSONObject field by
 * field and return its string form. The BLE device goes through a shared Gson instance instead.
 * The functions share no state and need no call order.
 */
package com.fendaria.coresdk.g6txkit.persistence

import android.util.Base64
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.fendaria.coresdk.transmitter.G6BatteryStatus
import com.fendaria.coresdk.transmitter.G6BleDevice
import com.fendaria.coresdk.transmitter.G6CalibrationBounds
import com.fendaria.coresdk.transmitter.G6Reading
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import org.json.JSONObject

fun G6Diagnostic.serialize(): String {
    return JSONObject().also {
        it.put("", endTime)
        it.put("", startTime)
        // Stores the id of the mapped G6DiagnosticType rather than the raw data stream type.
        it.put("", G6DiagnosticType.fromDataStreamType(dataType).id)
        // Bytes become single-line Base64 because of NO_WRAP; a null rawData stays null, and
        // JSONObject.put then removes that name instead of storing it.
        it.put("", rawData?.let { data -> Base64.encodeToString(data, Base64.NO_WRAP) })
    }.toString()
}


fun G6Reading.serialize(): String {
    return JSONObject().also {
        it.put("", txTime.toInt())
        it.put("", sequenceNumber.toInt())
        it.put("", egv.toInt())
        // The algorithm state is kept as its numeric value, not as a name.
        it.put("", algorithmState.value.toInt())
        it.put("", rate)
        it.put("", predictiveEgv.toInt())
        it.put("", sessionStartTime.toInt())
        it.put("", flags.toInt())
    }.toString()
}

fun G6CalibrationBounds.serialize(): String {
    return JSONObject().also {
        it.put("", autoCalibration)
        it.put("", calBoundError0.toInt())
        it.put("", calBoundError1.toInt())
        it.put("", calBoundMax.toInt())
        it.put("", calBoundMin.toInt())
        it.put("", lastBGvalue.toInt())
        it.put("", lastCalibrationTime.toInt())
        it.put("", weight.toInt())
    }.toString()
}

fun G6BleDevice.serialize(): String {
    // Output comes from how JsonHelper's Gson instance handles the object's fields, not from an
    // explicit list of puts.
    return JsonHelper.gsonWithNoAdapters.toJson(this)
}

fun G6BatteryStatus.serialize(): String {
    return JSONObject().also {
        it.put("", dynamicVoltage.toInt())
        it.put("", staticVoltage.toInt())
        it.put("", temperature)
        it.put("", transmitterRuntimeDays.toInt())
    }.toString()
}
