package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

// Missing from the first commit (its file holds only the package): written from its caller (NotificationSettings'
// four alerts), which reads none of its members; the share server's fields of it are not in the first commit.
/** A follower's notification setting for one alert of the person followed. */
class FollowerNotification
