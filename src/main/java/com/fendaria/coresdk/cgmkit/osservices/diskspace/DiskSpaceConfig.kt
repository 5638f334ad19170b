package com.fendaria.coresdk.cgmkit.osservices.diskspace

/**
 * Configuration for disk space monitoring thresholds.
 * All threshold values are in megabytes (MB).
 */
public data class DiskSpaceConfig(
    /**
     * Low disk space threshold in MB.
     */
    val lowThresholdInMB: Int = DEFAULT_LOW_THRESHOLD_IN_MB,
    
    /**
     * Very low disk space threshold in MB.
     */
    val veryLowThresholdInMB: Int = DEFAULT_VERY_LOW_THRESHOLD_IN_MB,
    
    /**
     * Critical disk space threshold in MB.
     */
    val criticalThresholdInMB: Int = DEFAULT_CRITICAL_THRESHOLD_IN_MB
) {
    public companion object {
        /**
         * Default low disk space threshold: 250 MB
         */
        public const val DEFAULT_LOW_THRESHOLD_IN_MB: Int = 250
        
        /**
         * Default very low disk space threshold: 100 MB
         */
        public const val DEFAULT_VERY_LOW_THRESHOLD_IN_MB: Int = 100
        
        /**
         * Default critical disk space threshold: 20 MB
         */
        public const val DEFAULT_CRITICAL_THRESHOLD_IN_MB: Int = 20
    }
}
