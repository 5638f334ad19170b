package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseUnit
import com.fendaria.coresdk.cgmkit.pendataservice.enums.MedicationType
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType
import decoding.CodePointCodec
import decoding.CodePointCursor
import decoding.DispatchKey
import decoding.DoubleKeyDecoder
import decoding.PairKey
import decoding.SingleKeyDecoder
import decoding.StringKey

abstract class DisplayableEvent private constructor(source: Any) {
    lateinit var label: String
    class InsulinPenDoseDisplayableEvent constructor(internal val penDose: PenDose, val creationDate: CalculatedTime) : DisplayableEvent(penDose) {
// Maps an operation code onto the matching accessor, setter or object method;
// unknown codes go to the base class with the reduced code.
private fun handle(operation: Int, vararg args: Any?): Any? {
    val code = operation % (DispatchKey.value() xor 0x5748c38c)
    when (code) {
        1 -> return penDose
        2 -> return creationDate
        3 -> {
            return InsulinPenDoseDisplayableEvent(args[0] as PenDose, args[1] as CalculatedTime)
        }
        4 -> return actionType
        5 -> return creationDate
        6 -> return deviceId
        7 ->return doseAmount
        8 ->return doseUnit
        9 ->return medicationLong
        10 ->return medicationName
        11 ->return medicationType
        12 ->return penDose
        13 -> return this.isPrime
        14 -> {
            val actionType = args.get(0) as InsulinActionType
            this.actionType = actionType
            return null
        }
        15 -> {
            val doseAmount = args.get(0) as Double
            this.doseAmount = doseAmount
            return null
        }
        21 -> {
            val doseUnit = args.get(0) as DoseUnit
            this.doseUnit = doseUnit
            return null
        }
        22 -> {
            val medicationLong = args.get(0) as String?
            this.medicationLong = medicationLong
            return null
        }
        23 -> {
            val medicationName = args.get(0) as String?
            this.medicationName = medicationName
            return null
        }
        24 -> {
            val medicationType = args.get(0) as MedicationType
            this.medicationType = medicationType
            return null
        }
        25 -> {
            val isPrime = args.get(0) as Boolean
            this.isPrime = isPrime
            return null
        }
        4934 -> {
            val builder = StringBuilder()
            val stringKey = StringKey.value()
            builder.append(SingleKeyDecoder.decode("", (stringKey xor 0x71bd).toShort())).append(penDose)
            val firstKey = PairKey.value()
            val secondKey = PairKey.value()
            builder.append(DoubleKeyDecoder.decode("", (firstKey xor 0x5436).inv().toShort(), (secondKey xor 0x6ebb).inv().toShort()))
                .append(creationDate)
            // The closing text is decoded code point by code point.
            val suffixKey = (DispatchKey.value() xor 0xffffee06.toInt()).toShort()
            val suffix = IntArray(1)
            val cursor = CodePointCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val codec = CodePointCodec.forCodePoint(codePoint)
                suffix[length] = codec.encode(suffixKey + length + codec.decode(codePoint))
                length++
            }
            return builder.append(String(suffix, 0, length)).toString()
        }
        2764 -> return penDose.hashCode() * 31 + creationDate.hashCode()
        931 -> {
            if (this === args.get(0)) {
                return true
            }
            if (args.get(0) !is InsulinPenDoseDisplayableEvent) {
                return false
            }
            val insulinPenDoseDisplayableEvent = args.get(0) as InsulinPenDoseDisplayableEvent
            if (penDose != insulinPenDoseDisplayableEvent.penDose) {
                return false
            }
            if (creationDate != insulinPenDoseDisplayableEvent.creationDate) {
                return false
            }
            return true
        }
    }
    return super.dispatch(code, *args)
}


        var doseAmount: Double = penDose.doseAmount ?: 0.0
            set(value) {
                field = value
                penDose.doseAmount = value
            }
        var doseUnit: DoseUnit = penDose.doseUnit
            set(value) {
                field = value
                penDose.doseUnit = value
            }
        var medicationName: String? = penDose.medication
            set(value) {
                field = value
                penDose.medication = value
            }
        var medicationLong: String? = penDose.medicationLong
            set(value) {
                field = value
                penDose.medicationLong = value
            }
        var isPrime: Boolean = penDose.isPrime
            set(value) {
                field = value
                penDose.isPrime = value
            }
        val deviceId: String = penDose.deviceId
        var medicationType: MedicationType =penDose.medicationType
            set(value) {
                field = value
                penDose.medicationType = value
            }
        var actionType: InsulinActionType = penDose.actionType
            set(value) {
                field = value
                penDose.actionType = value
            }

        internal operator fun component1(): PenDose = handle(42177) as PenDose

        operator fun component2(): CalculatedTime = handle(500842) as CalculatedTime

        fun copy(penDose: PenDose = this.penDose, creationDate: CalculatedTime = this.creationDate): InsulinPenDoseDisplayableEvent =
            handle(458667, penDose, creationDate) as InsulinPenDoseDisplayableEvent

        override fun equals(other: Any?): Boolean = handle(174907, other) as Boolean

        override fun hashCode(): Int = handle(440340) as Int

        override fun toString(): String = handle(52382) as String

        override fun dispatch(operation: Int, vararg args: Any?): Any? = handle(operation, *args)
    }
}
