/*
 * Read-only source of the next sequence number and a nullable account ID.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

interface IBulkDataInfoProvider {
    val nextSequenceNumber: Int
    val accountId: String?
}
