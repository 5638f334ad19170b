/*
 * Pairs a calculated time with a phone time, used for time certainty logging.
 */
package app.loader

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

class EventLoggerTime (val calculatedTime: CalculatedTime, val phoneTime: Long)
