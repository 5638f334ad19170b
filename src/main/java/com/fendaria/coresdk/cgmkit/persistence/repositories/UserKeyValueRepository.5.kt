/*
 * Exposes per-user settings and flags as suspend getters and setters, and each one wraps a single
 * call to the inherited invokeByCode in suspendCoroutineUninterceptedOrReturn. If the dispatcher
 * returns COROUTINE_SUSPENDED, the caller stays suspended until the dispatcher resumes the
 * continuation it was given. Any other return value becomes the result immediately. Getters
 * declare nullable types, so callers must handle null as well as a value. The cached-EULA flag
 * also has a non-suspending Flow form. The overridden dispatch forwards a code and its arguments
 * through the same dispatcher without adding a continuation.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

// Every getter and setter hands its operation code, arguments and continuation
// to the shared code-indexed dispatcher invokeByCode.
@Mockable
class UserKeyValueRepository: PersistenceEventPublisher() {

    /**
     * Declares an empty companion, so the class has a Companion object that extensions can target
     * even though it has no members of its own.
     */
    companion object

    suspend fun getUrgentLowSoonStartTime(): Long? {
        // The continuation always goes last, after any arguments. The lambda's Any? return is not
        // checked here: whatever the dispatcher produces, other than the suspension marker, is
        // handed back as the Long? result.
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(279427, it) }
    }

    suspend fun setUrgentLowSoonStartTime(timeStamp: String) {
        // Unit is given explicitly because the result is discarded and nothing else lets the
        // compiler infer the type parameter. The setter returns only after the dispatcher either
        // returns directly or resumes the continuation.
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(42220, timeStamp, it) }
    }

    suspend fun getReportsDayCount(): Int? {
        // A null result is passed through as is rather than defaulted to zero, so each caller has
        // to pick its own fallback day count.
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(490304, it) }
    }

    suspend fun setReportsDayCount(days: Int) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(347991, days, it) }
    }

    suspend fun isSettingsImportedScreenViewed(): Boolean? {
        // Boolean? carries three states: true, false and null. Null is not folded into false here,
        // so a check such as == true is needed where absence should count as not viewed.
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(131825, it) }
    }

    suspend fun setSettingsImportedScreenViewed(settingsImportedViewed: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(384896, settingsImportedViewed, it) }
    }

    suspend fun getDeviceCertificateUpdateRequired(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(115987, it) }
    }

    suspend fun setDeviceCertificateUpdateRequired(isUpdateRequired: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(363797, isUpdateRequired, it) }
    }

    suspend fun isNewCertLoaded(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(195087, it) }
    }

    suspend fun setNewCertLoaded(startNewSensor: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(168740, startNewSensor, it) }
    }

    suspend fun isMealSavePressed(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(279438, it) }
    }

    suspend fun setMealSavePressed(enabled: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(205643, enabled, it) }
    }

    suspend fun isActivitySavePressed(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(342701, it) }
    }

    suspend fun getLastSeenAppVersion(): String? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(31637, it) }
    }

    suspend fun setLastSeenAppVersion(version: String) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(158193, version, it) }
    }

    suspend fun setActivitySavePressed(enabled: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(284714, enabled, it) }
    }

    suspend fun getUserHasAcknowledgedTreatmentDecisionWarning(): Int? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(342694, it) }
    }

    suspend fun setUserHasAcknowledgedTreatmentDecisionWarning(textId: Int) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(242560, textId, it) }
    }

    suspend fun hasUserSelectedUom(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(20, it) }
    }

    suspend fun getUnitsOfMeasure(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(511393, it) }
    }

    suspend fun setUserSelectedUom(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(479801, value, it) }
    }

    suspend fun hasLegalAgreementSubmitted(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(353240, it) }
    }

    suspend fun setLegalAgreementSubmitted(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(174010, value, it) }
    }

    suspend fun setAppUsesMmol(usesMmol: String) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(137100, usesMmol, it) }
    }

    suspend fun getDiskSpaceCriticalOkPressed(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(5276, it) }
    }

    suspend fun setDiskSpaceCriticalOkPressed(okPressed: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(105470, okPressed, it) }
    }

    suspend fun getUnrecoverableDatabaseWarningAcknowledged(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(184530, it) }
    }

    suspend fun setUnrecoverableDatabaseWarningAcknowledged(acknowledged: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(369083, acknowledged, it) }
    }

    suspend fun getUserHasAcknowledgedAlertsSettingsInfoScreen(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(158172, it) }
    }

    suspend fun setUserHasAcknowledgedAlertsSettingsInfoScreen(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(100214, value, it) }
    }

    suspend fun getUserHasAcknowledgedAlertsThresholdInfoScreen(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(321605, it) }
    }

    suspend fun setUserHasAcknowledgedAlertsThresholdInfoScreen(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(174023, value, it) }
    }

    suspend fun getNewEulaIsCached(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(15822, it) }
    }

    /**
     * Unlike the suspend getter, this passes no continuation and does not suspend. At runtime the
     * cast checks only that the result implements Flow, because the Boolean element type is
     * erased, which is why the unchecked-cast warning is suppressed. A wrong element type would
     * only surface when values are collected.
     */
    @Suppress("UNCHECKED_CAST")
    fun getNewEulaIsCachedAsFlow(): Flow<Boolean> {
        return invokeByCode(284695) as Flow<Boolean>
    }

    suspend fun setNewEulaMustBeAccepted(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(358533, value, it) }
    }

    suspend fun setIsStopSensorFlow(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(179279, value, it) }
    }

    suspend fun setUserAcceptedFirstEula(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(290005, value, it) }
    }

    suspend fun hasUserAcceptedFirstEula(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(437595, it) }
    }

    suspend fun isQuickGlanceEnabled(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(300528, it) }
    }

    suspend fun setQuickGlanceEnabled(enabled: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(237278, enabled, it) }
    }

    suspend fun hasTrendGraphSettingsSynced(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(5290, it) }
    }

    suspend fun setTrendGraphSettingsSynced(trendGraphSettingsSynced: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(158202, trendGraphSettingsSynced, it) }
    }

    suspend fun hasAlertSettingsSynced(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(258343, it) }
    }

    suspend fun setAlertSettingsSynced(alertSettingsSynced: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(427059, alertSettingsSynced, it) }
    }

    suspend fun hasShareServiceStateSynced(): Boolean? {
        return suspendCoroutineUninterceptedOrReturn { invokeByCode(184537, it) }
    }

    suspend fun setShareServiceStateSynced(shareServiceStateSynced: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeByCode(347993, shareServiceStateSynced, it) }
    }

    suspend fun setIsUserLoggedIn(hasLoggedIn: Boolean, firstLogin: Boolean, isConsentRequired: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            // The three flags go in declared order, hasLoggedIn, firstLogin and then
            // isConsentRequired, with the continuation last. The dispatcher receives them by
            // position, so reordering these arguments changes which flag lands in which slot.
            invokeByCode(390160, hasLoggedIn, firstLogin, isConsentRequired, it)
        }
    }

    // Routes an operation code and its arguments to the shared dispatcher.
    override fun dispatch(i: Int, vararg os: Any?): Any? {
        // The spread operator unpacks os into separate arguments; without it the whole array would
        // arrive as one element. For example, dispatch(42220, "x") becomes invokeByCode(42220,
        // "x"). No continuation is appended here, so only what the caller puts in os reaches the
        // dispatcher.
        return invokeByCode(i, *os)
    }
}
