/*
 * Joins two notification target interfaces into one type, adding no members.
 */
package unnamed;

public interface ChatNotificationTarget extends NotificationTargetBase, NotificationTargetExtension {
}
