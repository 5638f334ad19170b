package com.fendaria.coresdk.cgmkit.persistence.alerts

// Missing from the first commit: the stored kind of an alert's AlertStatus (AlertingStateEntity keeps it with the
// status timestamp); one entry per AlertStatus kind.
enum class AlertStatusType { Inactive, Notifying, Acknowledged, SelfSuspended }
