/*
 * Reads an integer field from the context's applicationInfo by reflection and reports whether bit
 * 0x2 of it is set. The class and field names are built at run time: the class name by
 * StringDecoder with two keys derived from SeedSource, and the field name by a loop that shifts
 * each code unit by its position and two keys derived from MaskSource.
 */
package com.fendaria.cgmfoundation.dexfoundation

import android.content.Context
import java.lang.reflect.Field
import support.CharCursor
import app.loader.CodeUnitScheme
import support.MaskSource
import support.SeedSource
import app.loader.StringDecoder

fun Context.isDebugMode(): Boolean {
    val appInfo = applicationInfo
    val classNameKey = (SeedSource.value() xor 0xffffb518.toInt()).toShort()
    val seed = SeedSource.value()
    val className = StringDecoder.decodeWithTwoKeys("", classNameKey, (seed xor 0x72c1).inv().toShort())
    val fieldNameBase = (MaskSource.value() xor 0x7dc).toShort()
    val fieldNameShift = (MaskSource.value() xor 0x5fff).toShort()

    // Each decoded code unit is shifted back by its position and both keys
    val codes = IntArray(5)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val unit = cursor.next()
        val scheme = CodeUnitScheme.forUnit(unit)
        codes[index] = scheme.encode(scheme.decode(unit) - (fieldNameBase.toInt() + index) - fieldNameShift.toInt())
        index++
    }
    val fieldName = String(codes, 0, index)

    var fieldValue: Any? = null
    try {
        val field: Field = Class.forName(className).getField(fieldName)
        field.isAccessible = true
        fieldValue = field.get(appInfo)
    } catch (e: Throwable) {
        // a failed lookup leaves the value unset
    }
    // Only bit 0x2 of the fetched integer decides the result; every other bit is ignored.
    return ((fieldValue as Int) and 0x2) != 0
}
