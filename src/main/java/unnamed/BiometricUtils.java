/*
 * Forwards a biometric availability check to BiometricManager for the given authenticator flags.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public abstract class BiometricUtils {
	public static int canAuthenticate(BiometricManager biometricManager, int authenticators) {
		return biometricManager.canAuthenticate(authenticators);
	}
}
