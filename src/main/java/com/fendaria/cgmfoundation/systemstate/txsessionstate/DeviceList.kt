package com.fendaria.cgmfoundation.systemstate.txsessionstate

/**
 * Keeps the displays passed in, minus Unknown, and answers whether a given display type is among
 * them.
 */
class DeviceList(connectedDisplays: List<DisplayType>) {

    // Unknown displays are never kept as connected
    val connectedDisplays: List<DisplayType> = connectedDisplays.filter { it != DisplayType.Unknown }

    fun isConnected(displayType: DisplayType): Boolean{
        return connectedDisplays.contains(displayType)
    }

}
