/*
 * A coded exception that passes its message and cause unchanged to CodedException.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class KotlinModuleException extends CodedException {
    public KotlinModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
