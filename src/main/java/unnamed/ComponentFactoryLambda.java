/*
 * Pairs a library name with the value the provider extracts from the context. A fresh VersionEntry
 * is built on every call.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** Kind 9: builds the VersionEntry of a library from the Context. */
public class ComponentFactoryLambda implements Function1 {
    private final String name;
    private final ResourceProvider provider;

    public ComponentFactoryLambda(int kind, String name, ResourceProvider provider) {
        this.name = name;
        this.provider = provider;
    }

    @Override
    public Object invoke(Object context) {
        // A context argument that is not a Context fails here with ClassCastException.
        return new VersionEntry(name, provider.extract((Context) context));
    }
}
