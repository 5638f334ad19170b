package com.fendaria.coresdk.cgmkit.utils

import androidx.health.connect.client.units.Length
import com.fendaria.coresdk.cgmkit.health.enums.DistanceUnit
import java.io.File

/**
 * Gets the length of the file in megabytes.
 */
fun File.lengthInMbs(): Long {
  return this.length() / 1048576
}

/**
 * Converts a AHC Length instance and DistanceUnit enum
 * to a DistanceResult instance.
 */
fun Length.toDistance(unit: DistanceUnit): DistanceResult {
  return when (unit) {
    DistanceUnit.METERS -> DistanceResult(this.inMeters.toFloat(), unit.toString())
    DistanceUnit.KILOMETERS -> DistanceResult(this.inKilometers.toFloat(), unit.toString())
    DistanceUnit.MILES -> DistanceResult(this.inMiles.toFloat(), unit.toString())
    DistanceUnit.INCHES -> DistanceResult(this.inInches.toFloat(), unit.toString())
    DistanceUnit.FEET -> DistanceResult(this.inFeet.toFloat(), unit.toString())
  }
}
