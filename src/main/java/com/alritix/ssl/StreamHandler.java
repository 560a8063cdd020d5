/*
 * Callback that consumes an InputStream and may fail with IOException.
 */
package com.alritix.ssl;

import java.io.IOException;
import java.io.InputStream;

public interface StreamHandler {
    void handle(InputStream stream) throws IOException;
}
