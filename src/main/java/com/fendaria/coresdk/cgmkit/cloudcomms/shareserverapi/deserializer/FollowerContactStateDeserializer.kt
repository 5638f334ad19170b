/*
 * Turns a JSON number into a FollowerContactState by matching it against each constant's state
 * value, and falls back to UNKNOWN when no constant matches.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.deserializer

import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.enums.FollowerContactState
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FollowerContactStateDeserializer : JsonDeserializer<FollowerContactState> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FollowerContactState {
        // A null element reads as 0, while elements asInt cannot read make it throw. For example,
        // 0 picks the constant whose state is 0, or UNKNOWN if there is none.
        val epoch = json?.asInt ?: 0
        return FollowerContactState.values()
            .find { it.state == epoch }
            ?: FollowerContactState.UNKNOWN
    }
}
