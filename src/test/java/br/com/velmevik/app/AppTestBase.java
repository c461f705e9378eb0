package br.com.velmevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.facebook.react.bridge.Promise;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;
import unnamed.ReactHost;

/** Boots the app as Android does (the manifest's MainApplication) with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainApplication app;
    protected StandInServer server;
    protected ActivityController<NativeMainActivity> activity;

    @Before
    public void bootApp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        server.reset();
    }

    /** Opens the app as the launcher does. */
    protected NativeMainActivity openApp() {
        activity = Robolectric.buildActivity(NativeMainActivity.class).setup();
        idle();
        return activity.get();
    }

    /** The "ConnectLegacy" module as the JS side reaches it. */
    protected ConnectBridgeModule module() {
        return (ConnectBridgeModule) ((ReactHost) app.reactHost.getValue()).getCurrentReactContext().getNativeModule("ConnectLegacy");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A promise that records how the JS call ended. */
    protected static final class Result implements Promise {
        public Object value;
        public String code, message;
        public boolean settled;

        @Override
        public synchronized void resolve(Object value) {
            this.value = value;
            settled = true;
            notifyAll();
        }

        @Override
        public synchronized void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled = true;
            notifyAll();
        }

        /** Waits for a result given on a background thread, idling the main looper meanwhile. */
        public Result await() throws InterruptedException {
            for (int i = 0; i < 500 && !settled; i++) {
                idle();
                synchronized (this) {
                    if (!settled) wait(10);
                }
            }
            return this;
        }
    }
}
