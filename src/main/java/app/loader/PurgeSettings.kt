/*
 * Re-exports the pen data service's purge age threshold under this package.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.pendataservice.PenDataService

object PurgeSettings {
    val PURGE_OLDER_THAN_IN_MILLIS: Long = PenDataService.PURGE_OLDER_THAN_IN_MILLIS
}
