/*
 * Final checked exception holding just a message, so it cannot be subclassed.
 */
package com.dortaria.alibidm.exception;

public final class ALiBiDM_NotInitializedException extends Exception {
    public ALiBiDM_NotInitializedException(String message) {
        super(message);
    }
}
