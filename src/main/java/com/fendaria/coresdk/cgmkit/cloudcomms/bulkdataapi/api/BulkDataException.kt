/*
 * Exception for bulk data errors; it carries only an optional message.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api

class BulkDataException(message: String?) : Exception(message)
