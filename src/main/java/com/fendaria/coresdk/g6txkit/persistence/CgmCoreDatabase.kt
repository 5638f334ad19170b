/*
 * Interface giving read-only access to one TxServiceRepository property.
 */
package com.fendaria.coresdk.g6txkit.persistence

import com.fendaria.coresdk.g6txkit.txservice.TxServiceRepository

interface CgmCoreDatabase {

    val txServiceRepository: TxServiceRepository

}
