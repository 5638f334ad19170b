package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import kotlin.comparisons.compareValues

// Orders events by their sort time, latest first.
internal class DisplayableEventTimeComparator : Comparator<DisplayableEvent> {

    override fun compare(a: DisplayableEvent, b: DisplayableEvent): Int {
        return compareValues(b.timeToSortBy.epochTime, a.timeToSortBy.epochTime)
    }
}
