/*
 * Saves a start command's state through the repository call that the calibrate and stop variants
 * also use.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.coresdk.g6txkit.txservice.models.CommandState

internal suspend fun TxService.persistStartCommandState(state: CommandState) =
    txServiceRepository.persistCommandState(state)
