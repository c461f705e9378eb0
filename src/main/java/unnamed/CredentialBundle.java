package unnamed;

/** A credential response with no fields of its own (password or digital credential). */
public class CredentialBundle extends CredentialResponse {
}
