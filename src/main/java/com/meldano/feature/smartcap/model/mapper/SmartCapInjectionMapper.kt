/*
 * Converts smart-cap injection data between the domain DrugInjection, the database entity and the
 * network request, and turns a stored mounting row into its domain form. The two outbound
 * conversions return null instead of throwing when an injection fails isValidInjection or lacks a
 * required field, so callers must handle null results. The inbound conversions always produce a
 * value.
 */
package com.meldano.feature.smartcap.model.mapper

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapMounting
import com.meldano.feature.smartcap.model.SmartCapInjectionRequest
import com.meldano.foundation.database.entity.SmartCapInjectionEntity
import com.meldano.foundation.database.entity.SmartCapMountingEntity
import com.meldano.global.data.extension.secondsToMillis
import java.time.Instant

/**
 * Each nullable field the entity needs is checked first, so Kotlin smart-casts them to non-null in
 * the constructor call. For example, an injection that has a dose and a timestamp but a null
 * isPriming still yields null.
 */
fun DrugInjection.toInjectionEntity(): SmartCapInjectionEntity? =
    if (!isValidInjection() || mountingId == null || drug == null || dose == null || utcTimestamp == null
        || isPriming == null || isInjectionCompleted == null || isDrugDefined == null
    ) null else SmartCapInjectionEntity(
        smartCapId = smartCapId,
        sourceType = sourceType,
        duid = id,
        smartCapMountingId = mountingId,
        insulinPenId = drug.id,
        dose = dose,
        injectedAt = utcTimestamp,
        isPriming = isPriming,
        isInjectionCompleted = isInjectionCompleted,
        isDrugDefined = isDrugDefined
    )

/**
 * The drug comes back carrying only its id, because the entity stores insulinPenId alone.
 */
fun SmartCapInjectionEntity.toDrugInjection(): DrugInjection = DrugInjection(
    id = duid,
    sourceType = sourceType,
    dose = dose,
    drug = SmartCapDrug(id = insulinPenId),
    isInjectionCompleted = isInjectionCompleted,
    isPriming = isPriming,
    isDrugDefined = isDrugDefined,
    utcTimestamp = injectedAt,
    smartCapId = smartCapId,
    mountingId = smartCapMountingId
)

/**
 * Only mountingId, drug, dose and utcTimestamp are required here, so an injection that
 * toInjectionEntity rejects for a null isPriming can still become a request. The timestamp goes
 * through secondsToMillis before Instant.ofEpochMilli, and Instant.toString gives ISO-8601 text in
 * UTC.
 */
fun DrugInjection.toSmartCapInjectionRequest(): SmartCapInjectionRequest? =
    if (!isValidInjection() || mountingId == null || drug == null || dose == null || utcTimestamp == null)
        null else SmartCapInjectionRequest(
        duid = id.toString(),
        sourceType = sourceType,
        smartCapId = smartCapId,
        smartCapMountingId = mountingId,
        insulinPenId = drug.id,
        dose = dose,
        injectedAt = Instant.ofEpochMilli(utcTimestamp.secondsToMillis()).toString()
    )

fun SmartCapMountingEntity.toSmartCapMounting(): SmartCapMounting = SmartCapMounting(
    mountingId = mountingId,
    duid = duid
)
