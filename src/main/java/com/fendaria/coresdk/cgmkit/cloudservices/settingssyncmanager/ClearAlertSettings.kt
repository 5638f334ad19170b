/*
 * Deletes the remote named value for the primary or secondary alert profile, then writes a local
 * key value recording the outcome. The storage key comes from the profile type, the delete runs in
 * partitionIdForApp, and the local key and one of two values are rebuilt unit by unit before
 * keyValueDAOWrapper stores them. On failure, handleUserAlertsSyncError also runs after the local
 * write.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.NamedValuesResult
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.KeyTable
import app.loader.StringMask
import app.loader.StringSeed

private suspend fun SettingsSyncManager.clearAlertSettings(alertSettings: AlertSettingsPersistence) {
    // Any profile type other than PRIMARY maps to the secondary key.
    val key = if (alertSettings.alertProfileType == AlertProfileType.PRIMARY)
        SettingsSyncManager.StorageKeys.PRIMARY_ALERT_SETTINGS.key
    else
        SettingsSyncManager.StorageKeys.SECONDARY_ALERT_SETTINGS.key

    val value = namedValuesManager.deleteNamedValue(key, partitionIdForApp)
    // Only a Success result counts as deleted; every other result takes the error branch.
    val isSuccess = value is NamedValuesResult.Success

    // Encoded string constants are decoded at runtime.
    val keySeed = (StringSeed.value() xor 0x774e).toShort()
    // The buffer holds 31 code units, so a longer rebuilt key would index out of bounds.
    val keyCodes = IntArray(31)
    val keyCursor = CharCursor("")
    var keyLength = 0
    while (keyCursor.hasNext()) {
        val codeUnit = keyCursor.next()
        val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
        val decoded = scheme.decode(codeUnit)
        val table = KeyTable.values
        // The modulo wraps the table index, so with a 4-entry table position 5 reuses entry 1.
        val tableValue = table[keyLength % table.size]
        val shift = keySeed + keyLength
        keyCodes[keyLength] = scheme.encode(decoded - (tableValue.toInt() xor shift))
        keyLength++
    }
    val syncKey = String(keyCodes, 0, keyLength)

    if (isSuccess) {
        val valueSeed = (StringMask.value() xor 0x6697).inv().toShort()
        val valueMask = (StringMask.value() xor 0x2c83).inv().toShort()
        val valueCodes = IntArray(5)
        val valueCursor = CharCursor("")
        var valueLength = 0
        while (valueCursor.hasNext()) {
            val codeUnit = valueCursor.next()
            val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
            // Each unit gains the seed plus its position, then the mask; at position 2 that is
            // valueSeed + 2 + valueMask.
            val sum = valueSeed + valueLength + scheme.decode(codeUnit)
            valueCodes[valueLength] = scheme.encode(sum + valueMask)
            valueLength++
        }
        val newAlertValue = String(valueCodes, 0, valueLength)
        keyValueDAOWrapper.insert(KeyValue(syncKey, newAlertValue))
    } else {
        val valueSeed = (StringSeed.value() xor 0x5aea).toShort()
        val valueCodes = IntArray(4)
        val valueCursor = CharCursor("")
        var valueLength = 0
        while (valueCursor.hasNext()) {
            val codeUnit = valueCursor.next()
            val scheme = CodeUnitScheme.forCodeUnit(codeUnit)
            // Here the position is XORed into the seed and subtracted; position 3 subtracts
            // valueSeed xor 3.
            valueCodes[valueLength] = scheme.encode(scheme.decode(codeUnit) - (valueSeed.toInt() xor valueLength))
            valueLength++
        }
        val newAlertValue = String(valueCodes, 0, valueLength)
        keyValueDAOWrapper.insert(KeyValue(syncKey, newAlertValue))
        // The local record is written before the error handler runs, even though the remote delete
        // failed.
        handleUserAlertsSyncError(alertSettings)
    }
}
