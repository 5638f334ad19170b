/*
 * Saves a calibrate command's state through the repository call that the start and stop variants
 * also use.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.coresdk.g6txkit.txservice.models.CommandState

internal suspend fun TxService.persistCalibrateCommandState(state: CommandState) =
    txServiceRepository.persistCommandState(state)
