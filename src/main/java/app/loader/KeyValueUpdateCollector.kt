/*
 * Mirrors a stream of key-value repository changes into the settings service's in-memory cache and
 * passes creates and updates of non-internal keys on to the service as change notifications.
 * Changes are applied in the order they are emitted, so the cache follows the sequence of
 * operations received.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.devutils.isInternalKey
import com.fendaria.coresdk.cgmkit.persistence.repositories.KeyValueUpdateInformation
import com.fendaria.coresdk.cgmkit.persistence.repositories.Operation
import com.fendaria.coresdk.cgmkit.systemservice.SettingsChangeType
import com.fendaria.coresdk.cgmkit.systemservice.SettingsService
import kotlinx.coroutines.flow.FlowCollector

class KeyValueUpdateCollector(
    private val service: SettingsService,
) : FlowCollector<KeyValueUpdateInformation> {
    override suspend fun emit(value: KeyValueUpdateInformation) {
        when (value.operation) {
            Operation.CREATE_OR_UPDATE -> {
                service.cachedKeyValue[value.keyValue.key] = value.keyValue.value
                if (!value.keyValue.key.isInternalKey()) {
                    service.sendUpdate(
                        SettingsChangeType.KeyValues(
                            value.keyValue,
                        ),
                    )
                }
            }

            // Deletes and clears only change the cache, and no change notification is sent for
            // them.
            Operation.DELETE -> service.cachedKeyValue.remove(value.keyValue.key)

            Operation.DELETE_ALL -> service.cachedKeyValue.clear()
            else -> {

            }
        }
    }
}
