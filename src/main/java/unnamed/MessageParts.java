/*
 * Builds a message in two steps: a start, then a tail.
 */
package unnamed;

public final class MessageParts {
    private MessageParts() {}

    public static StringBuilder startMessage(String a, int b, String c, int d, String e) {
        // startMessage("a", 1, "b", 2, "c") gives "a1b2c"; finishMessage adds two more strings and
        // returns the text.
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String finishMessage(StringBuilder message, String a, String b) {
        return message.append(a).append(b).toString();
    }
}
