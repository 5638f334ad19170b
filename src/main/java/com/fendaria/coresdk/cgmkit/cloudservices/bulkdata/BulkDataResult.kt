package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataUploadReceipt

/**
 * Describes the result of BulkDataManager attempting to upload data to the BulkDataService.
 * */
sealed class BulkDataResult {
    /**
     * In this case there was no upload and there is no receipt.
     * @param cause details on the reason for the absence of an upload.
     * */
    class NoUpload(val cause: BulkDataMissingCondition) : BulkDataResult()

    /**
     * In this case the upload was successful and the receipt is now available.
     * @param receipt response from the BulkDataService api.
     * */
    class Success(val receipt: BulkDataUploadReceipt) : BulkDataResult()
}
