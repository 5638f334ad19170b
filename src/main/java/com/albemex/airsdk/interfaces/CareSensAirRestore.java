/*
 * Plain data holder for restoring a sensor together with its CGM readings and calibrations;
 * CareSensAirManager.runRestore copies each part into the public SDK types. The nested classes are
 * inner rather than static, so creating one needs an enclosing CareSensAirRestore instance.
 */
package com.albemex.airsdk.interfaces;

import java.util.List;

public class CareSensAirRestore {
    public Sensor sensor;
    public List<Cgm> cgmList;
    public List<Calibration> calList;

    public class Sensor {
        public String sensorSerial;
        public String sensorInfoString;
        public String algorithmVersion;
        public String pinCode;
        public int sensorStartTime;
    }

    public class Cgm {
        public String sensorSerial;
        public int sequenceNumber;
        public int measurementTime;
        public String rawData;
        public String debugInfo;
        public int dataType = 0;
        public int bleIndex = 0;
    }

    public class Calibration {
        public String sensorSerial;
        public int measurementTime;
        public float value;
        public int unit;
    }
}
