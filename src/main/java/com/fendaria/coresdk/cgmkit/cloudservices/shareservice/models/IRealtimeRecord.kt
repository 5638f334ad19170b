package com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models

// Missing from the first commit: the realtime records implement it and are posted as a list (RealtimeEvent);
// nothing reads a member through it.
/** A record posted to the share server in real time. */
interface IRealtimeRecord
