/*
 * Converts Drug to and from its proto message, together with its laboratory, type and unit enums.
 * Going to proto, each enum maps through forNumber using its numeric value. Coming back, each enum
 * is found by a linear scan of the SDK entries, and an unknown number throws
 * IllegalArgumentException. fromProto and toProto rely on these helpers for the three enum fields.
 */
package app.mapping

import com.dortaria.alibidm.device.Drug
import com.dortaria.alibidm.device.DrugLaboratory
import com.dortaria.alibidm.device.DrugType
import com.dortaria.alibidm.device.DrugUnit
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

fun EasylogSdkCore.PROTODrug.fromProto() : Drug {
    // The arguments follow the Drug constructor's positional order: name, ratio, type, unit,
    // laboratory.
    return Drug(
        this.name,
        this.ratioDosePerIncrement,
        this.drugType.fromProtoDrugType(),
        this.drugUnit.fromProtoDrugUnit(),
        this.drugLaboratory.fromProtoLaboratory()
    )
}

fun Drug.toProto() : EasylogSdkCore.PROTODrug {
    // The order of the setters on the builder does not change the built message.
    return EasylogSdkCore.PROTODrug.newBuilder()
        .setName(this.name)
        .setRatioDosePerIncrement(this.ratioDosePerIncrement)
        .setDrugLaboratory(this.drugLaboratory.toProtoLaboratory())
        .setDrugType(this.drugType.toProtoDrugType())
        .setDrugUnit(this.drugUnit.toProtoDrugUnit())
        .build()
}

/**
 * Finds the proto laboratory entry whose number equals this enum's value.
 */
fun DrugLaboratory.toProtoLaboratory() : EasylogSdkCore.DrugLaboratory2 {
    return EasylogSdkCore.DrugLaboratory2.forNumber(this.value)
}

fun DrugType.toProtoDrugType() : EasylogSdkCore.DrugType2 {
    return EasylogSdkCore.DrugType2.forNumber(this.value)
}

fun DrugUnit.toProtoDrugUnit() : EasylogSdkCore.DrugUnit2 {
    return EasylogSdkCore.DrugUnit2.forNumber(this.value)
}

fun EasylogSdkCore.DrugLaboratory2.fromProtoLaboratory(): DrugLaboratory {
    // The first entry whose value equals the proto number wins, so duplicate values resolve by
    // declaration order.
    return DrugLaboratory.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("DrugLaboratory value ${this.number} not supported")
}

fun EasylogSdkCore.DrugType2.fromProtoDrugType(): DrugType {
    // Uses the same scan as fromProtoLaboratory, over the DrugType entries.
    return DrugType.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("DrugType value ${this.number} not supported")
}

fun EasylogSdkCore.DrugUnit2.fromProtoDrugUnit(): DrugUnit {
    // Uses the same scan as fromProtoLaboratory, over the DrugUnit entries.
    return DrugUnit.entries.firstNotNullOfOrNull {
        if (it.value == this.number) {
            it
        } else {
            null
        }
    }
        ?: throw IllegalArgumentException("DrugUnit value ${this.number} not supported")
}
