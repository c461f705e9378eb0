/*
 * Immutable credential response that keeps the registration JSON string and an extra Bundle
 * exactly as they were passed.
 */
package unnamed;

import android.os.Bundle;

/** A public-key credential registration, with its response JSON. */
public class RegistrationResponse extends CredentialResponse {
    public final String registrationResponseJson;
    public final Bundle data;

    public RegistrationResponse(String registrationResponseJson, Bundle data) {
        this.registrationResponseJson = registrationResponseJson;
        this.data = data;
    }
}
