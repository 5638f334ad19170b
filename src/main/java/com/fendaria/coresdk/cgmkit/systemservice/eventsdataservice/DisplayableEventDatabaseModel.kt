package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

// Missing from the first commit: the database records shown as displayable events implement it.
/** A stored record that the events data service shows as a [DisplayableEvent]. */
interface DisplayableEventDatabaseModel {
    /** The record's identifier, the displayable event's id. */
    fun resolveIdentifier(): String
}
