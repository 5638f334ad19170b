package app.loader

import com.fendaria.coresdk.cgmkit.pendataservice.PenDataService
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel

import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * A collector used to delete pen data older than [PenDataService.PURGE_OLDER_THAN_IN_MILLIS] time in millisecond  in
 * database using [PenDataService.penDoseRepository] & [PenDataService.penEventRepository]
 */

class PenDataCleanupCollector(private val penDataService: PenDataService) : FlowCollector<DisplayableEventDatabaseModel> {

    override suspend fun emit(value: DisplayableEventDatabaseModel) {
        val purgeTime = penDataService.timeProvider.getCurrentTime().epochTime - PenDataService.PURGE_OLDER_THAN_IN_MILLIS

        penDataService.penDoseRepository.deletePenDoses(purgeTime.toLong())
        penDataService.penEventRepository.deletePenEvents(purgeTime.toLong())
    }
}
