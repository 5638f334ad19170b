/*
 * Declares the error type for medication data services, currently one catalog-initialization
 * failure.
 */
package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums

sealed class MedicationDataServiceError : Error()
{

    object FailedToInitializeCatalog : MedicationDataServiceError()
}
