/*
 * Gson-mapped medication catalog that pairs its country, language and database version with a list
 * of items and a result count.
 */
package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models

import com.google.gson.annotations.SerializedName

data class MedicationCatalog(
        @SerializedName("country")
        val country: String,
        @SerializedName("db_version")
        val dbVersion: String,
        @SerializedName("lang")
        val language: String,
        @SerializedName("medications")
        val medicationCatalogItems: List<MedicationCatalogItem>,
        @SerializedName("num_results")
        val numResults: Int
)
