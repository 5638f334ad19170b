/*
 * Checked exception whose only state is the message passed up.
 */
package com.dortaria.alibidm.exception;

public class ALiBiDM_InvalidLicenseException extends Exception {
    public ALiBiDM_InvalidLicenseException(String message) {
        super(message);
    }
}
