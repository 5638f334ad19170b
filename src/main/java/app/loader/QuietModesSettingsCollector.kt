package app.loader

import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesSettings
import com.fendaria.coresdk.cgmkit.systemservice.SettingsChangeType
import com.fendaria.coresdk.cgmkit.systemservice.SettingsService

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that handles emission of quiet modes settings.
 *
 * This collector updates the cached quiet modes settings and sends a quiet modes change update
 * through the settings service.
 */

class QuietModesSettingsCollector(
    private val settingsService: SettingsService
) : FlowCollector<QuietModesSettings> {
    override suspend fun emit(value: QuietModesSettings) {
        settingsService.cachedQuietModesSettings = value
        settingsService.sendUpdate(SettingsChangeType.QuietModes(value))
    }
}
