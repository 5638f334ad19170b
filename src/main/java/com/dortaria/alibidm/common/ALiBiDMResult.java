package com.dortaria.alibidm.common;

import androidx.annotation.NonNull;

/**
 * Pairs a result code with a detail message; both getters are declared non-null.
 */
public interface ALiBiDMResult {

    /**
     * @return ALiBiDMResultCode
     */
    @NonNull
    ALiBiDMResultCode getResultCode();

    /**
     * @return A message detailing the result.
     */
    @NonNull
    String getMessage();
}
