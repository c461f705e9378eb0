package unnamed;

/** A credential response that cannot be read. */
public class CredentialException extends Exception {
}
