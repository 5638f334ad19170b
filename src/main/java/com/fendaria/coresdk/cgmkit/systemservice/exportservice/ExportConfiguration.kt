package com.fendaria.coresdk.cgmkit.systemservice.exportservice

// Missing from the first commit: written from its caller (SecureExportGenerator reads these two).
/**
 * Configuration of one secure export.
 *
 * @property exportOptions what is exported (one entry per kind of data)
 * @property maxRawChunkSize how many records are read and written at a time
 */
data class ExportConfiguration(
    val exportOptions: List<ExportOption>,
    val maxRawChunkSize: Int
)
