package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

// Missing from the first commit: passed along as a list into the inventory record; no caller builds or reads one.
/** A connection of the phone listed in the inventory record. */
class InventoryConnection
