package com.fendaria.coresdk.g7txkit.persistence.repositories

// Missing from the first commit: the kind of a stored client command (TxClientCommandEntity.commandTypeValue).
internal enum class ClientCommandType(val value: Int) {
    StopSensor(0), Calibrate(1);

    companion object {
        fun fromValue(value: Int): ClientCommandType = entries.first { it.value == value }
    }
}
