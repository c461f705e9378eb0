/*
 * Base for the voice tests. It signs in with TOKEN before each test, and its Device.Services
 * starts the services under test and destroys them all after each test. pushVoiceMessage seeds the
 * voice message on the server and then delivers its push.
 */
package br.com.velmevik.app;

import org.junit.After;
import org.junit.Before;
import standin.Device;
import standin.StandInServer;

/** Signed-in app with notifications allowed, and the push that shows a voice message from Ana in "c1". */
abstract class VoiceTestBase extends AppTestBase {
    static final String TOKEN = "tok";
    final Device.Services services = new Device.Services();

    @After
    public void destroyServices() {
        services.destroyAll();
    }

    @Before
    public void signIn() {
        signIn(TOKEN);
    }

    /** The server stores Ana's voice message 55 and the push for it arrives. */
    StandInServer.Message pushVoiceMessage() {
        // The server holds message 55 as 2048 bytes of audio/ogg. The push carries no "kind" key
        // and names the media only by its mediaMime, so the audio itself must be fetched from the
        // server.
        StandInServer.Message message = server.receive("c1", 55, "Ana", "");
        message.mime = "audio/ogg";
        message.media = new byte[2048];
        push("conversation", "c1", "id", "55", "sender", "Ana", "title", "Ana", "mediaMime", "audio/ogg");
        return message;
    }
}
