package com.fendaria.cgmfoundation.unitofmeasure

// Missing from the first commit: written from its callers (members they use only).
enum class GlucoseUnits { MilligramsPerDeciliter, MillimolesPerLiter }
