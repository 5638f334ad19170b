package com.fendaria.cgmfoundation.unitofmeasure

import com.google.gson.annotations.SerializedName

// Missing from the first commit: written from its callers (members they use only).
data class Mgdl(@SerializedName(value = "value") val valueInMgdl: UInt) : Comparable<Mgdl> {
    companion object {
        operator fun invoke(value: Int): Mgdl = Mgdl(value.toUInt())
    }

    override fun compareTo(other: Mgdl): Int = valueInMgdl.compareTo(other.valueInMgdl)
}
