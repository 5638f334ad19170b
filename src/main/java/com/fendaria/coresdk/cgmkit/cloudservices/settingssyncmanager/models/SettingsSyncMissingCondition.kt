package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

// Missing from the first commit: the cause type of SettingsSyncResult.NoSync. No caller names a value of it and the
// sync's conditions are not in the first commit, so it holds none.
/** Why a settings sync was not done. */
enum class SettingsSyncMissingCondition
