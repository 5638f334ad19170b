/*
 * Formats a DrugInjection as one space-separated line of labelled fields, usable wherever a
 * (DrugInjection) -> CharSequence function is expected.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.secondsToMillis

internal object InjectionLogFormatter : (DrugInjection) -> CharSequence {
    override fun invoke(injection: DrugInjection): CharSequence {
        // A null drug or timestamp prints as null; the timestamp is passed through secondsToMillis
        // and then millisToLocalDateTime before it is printed.
        return "mountingId(${injection.mountingId}) " +
                "drug(${injection.drug?.simpleName}) " +
                "duid(${injection.id}) " +
                "dose(${injection.dose}) " +
                "timestamp(${injection.utcTimestamp?.secondsToMillis()?.millisToLocalDateTime()})"
    }
}
