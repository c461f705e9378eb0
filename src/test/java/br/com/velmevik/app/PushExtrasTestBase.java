/*
 * Signs in with the session S before every test of its subclasses, and gives them CONV, a
 * conversation id in UUID form.
 */
package br.com.velmevik.app;

import org.junit.Before;

/** A signed-in session with native push on, for the pushes beyond messages. */
abstract class PushExtrasTestBase extends AppTestBase {
    static final String S = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJ0123456";
    static final String CONV = "3f2504e0-4f89-11d3-9a0c-0305e82c3301";

    @Before
    public void signIn() {
        signIn(S);
    }
}
