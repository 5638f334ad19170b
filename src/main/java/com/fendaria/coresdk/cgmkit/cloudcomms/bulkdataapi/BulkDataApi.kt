/*
 * Declares a class with no members, only an empty companion object.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

class BulkDataApi {
    companion object
}
