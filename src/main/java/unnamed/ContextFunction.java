/*
 * Function0 whose kind picks what invoke builds, with the argument stored untyped and cast inside
 * the chosen branch. Only kind 16 is handled, and it builds a new host on every call. Any other
 * kind throws IllegalStateException on every invoke.
 */
package unnamed;

import android.content.Context;

import br.com.velmevik.app.ConnectBridgePackage;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * One Function0 for several jobs; the kind selects the body.
 */
public final class ContextFunction implements Function0<Object> {

    private final int kind;
    private final Object arg;

    public ContextFunction(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        if (kind == 16) {
            // The application's React host, carrying the package of the app's native module.
            return new ReactHost((Context) arg, List.of(new ConnectBridgePackage()));
        }
        throw new IllegalStateException("Unknown kind " + kind);
    }
}
