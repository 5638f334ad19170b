package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** Numbers in a stored JSON map come back as Long when whole and as Double otherwise. */
class MapNumberDeserializerTest {
    @Test
    fun fractionsKeepTheirSign() {
        val map = MapNumberDeserializer().deserialize(JsonParser.parseString("""{"a":-2.5,"b":2.5,"c":-3}"""), null, null)
        assertEquals(-2.5, map["a"])
        assertEquals(2.5, map["b"])
        assertEquals(-3L, map["c"])
    }
}
