package com.fendaria.coresdk.cgmkit.osservices.notificationconflictservice.models

// Missing from the first commit: written from its caller (INotificationConflictService); the
// DndPermissionsDenied warning/alert is raised when the permission is denied.
enum class DndPermissionState { Granted, Denied }
