/*
 * Mutable holder for a session token's info record.
 */
package unnamed;

public final class SessionTokenHolder {
    public SessionTokenInfo info;
}
