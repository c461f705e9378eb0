/*
 * Immutable value holder; the three strings are stored as passed, nulls included.
 */
package unnamed;

/** One agenda entry: contact id, display name and phone number. */
public final class PermissionItem {
    public final String contactId;
    public final String name;
    public final String phone;

    public PermissionItem(String contactId, String name, String phone) {
        this.contactId = contactId;
        this.name = name;
        this.phone = phone;
    }
}
