/*
 * Callback that receives one non-null value of type T on completion.
 */
package com.dortaria.alibidm.common;

import androidx.annotation.NonNull;

public interface CompletionResult<T> {
    void complete(@NonNull final T value);
}
