/*
 * Holds one static, mutable sensor id slot, null until something assigns it.
 */
package sensor;

public class SensorConfig {

    public static String lastSensorId = null;
}
