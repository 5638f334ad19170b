package com.fendaria.coresdk.cgmkit.cloudservices.gcs

// Missing from the first commit: MedicationDataManager looks the registered IGcsService up under this name and
// calls only IGcsService.getFile on it; no class of the first commit implements the interface.
typealias GcsService = IGcsService
