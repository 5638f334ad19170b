package com.fendaria.coresdk.cgmkit.alertsservice;

import java.util.Date;

/** Times the alerts read from the alerts service: when signal loss and "transmitter not found" are due. */
public interface TimestampDelegate {
    Date getSignalLossTimestamp();

    Date getTransmitterNotFoundTimestamp();
}
