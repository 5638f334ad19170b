package com.fendaria.coresdk.g7txkit.txstatemanager.models

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.txstatemanager.QueueCommandError

// A calibration value paired with an optional queue command error.
data class TxCalibrationRequest(val value: Mgdl, val error: QueueCommandError?)
