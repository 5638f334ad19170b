package app.loader

import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.EventDataUpdateStatus
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.EventsDataService

import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes an update status stamped with the current time for every collected value.
 *
 * @param service The service whose update status flow receives the statuses.
 */
 internal class EventDataStatusCollector<T>( private val service: EventsDataService) : FlowCollector<T> {
    override suspend fun emit(value: T) {
       service.updatedEventsStatusFlow.emit(EventDataUpdateStatus( service.timeProvider.getCurrentTime()))
    }
}
