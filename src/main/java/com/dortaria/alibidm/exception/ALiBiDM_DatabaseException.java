/*
 * Checked exception carrying only a message string, without a cause.
 */
package com.dortaria.alibidm.exception;

public class ALiBiDM_DatabaseException extends Exception {
    public ALiBiDM_DatabaseException(String message) {
        super(message);
    }
}
