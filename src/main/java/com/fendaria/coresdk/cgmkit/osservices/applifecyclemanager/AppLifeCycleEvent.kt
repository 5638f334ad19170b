package com.fendaria.coresdk.cgmkit.osservices.applifecyclemanager

// Missing from the first commit: written from its callers (ActivityLifeCycleManager, AppLifecycleCollector).
/** Application lifecycle events the SDK reacts to. */
enum class AppLifeCycleEvent { ApplicationWillEnterForeground }
