/*
 * Checked exception built from a message alone; callers must catch or declare it.
 */
package com.dortaria.alibidm.exception;

public class ALiBiDM_UndefinedDrugException extends Exception {
    public ALiBiDM_UndefinedDrugException(String message) {
        super(message);
    }
}
