package com.fendaria.coresdk.cgmkit.stelo

// Missing from the first commit: the reason a user gives for a glucose spike (SpikeEvent, its entity and the bulk
// data post, which sends the name). No caller names an entry, so none is written here.
enum class SpikeReason
