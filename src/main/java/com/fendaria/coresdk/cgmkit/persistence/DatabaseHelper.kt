package com.fendaria.coresdk.cgmkit.persistence

// Missing from the first commit: written from its callers (the transmitter kits' databases create one before they
// open the encrypted database). The first commit keeps no trace of work done in its constructor.
/** Created before an SDK database is opened. */
class DatabaseHelper
