package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

// Missing from the first commit: the cause type of NamedValuesResult.NoSync. No caller names a value of it and the
// named-values sync's conditions are not in the first commit, so it holds none.
/** Why a named-values sync was not done. */
internal enum class NamedValuesMissingCondition
