/*
 * Counts how many bubble instances are open for each conversation extra. onCreate adds one before
 * the base activity starts, onDestroy takes one away, and every access to the shared map holds the
 * class lock.
 */
package br.com.velmevik.app;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** The app opened in a conversation bubble; counts the bubbles open per conversation. */
public class BubbleActivity extends NativeMainActivity {
    /** Open bubble activities per conversation, read and written under the BubbleActivity lock. */
    public static final Map<String, Integer> activeConversations = new HashMap<>();
    private String conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null when the intent has no conversation extra. Such a bubble is never counted, so
        // onDestroy skips it as well.
        conversation = getIntent().getStringExtra("conversation");
        if (conversation != null) {
            synchronized (BubbleActivity.class) {
                activeConversations.merge(conversation, 1, Integer::sum);
            }
        }
        // The count is in place before NativeMainActivity's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (conversation != null) {
            synchronized (BubbleActivity.class) {
                // Returning null from the remapping removes the key, so a conversation never stays
                // at 0. For example, 2 becomes 1, and then 1 removes the entry.
                activeConversations.computeIfPresent(conversation, (key, count) -> count > 1 ? count - 1 : null);
            }
        }
        super.onDestroy();
    }
}
