/*
 * Static helpers for country codes, a shared per-context TimerRegistry, and a Kotlin function
 * arity check.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.internal.FunctionBase;

public final class LocaleUtils {
    /** A country code in upper case. */
    public static String normalizeCountry(String country) {
        // Locale.US keeps the result the same on every device locale, for example "br" becomes
        // "BR" everywhere.
        return country.toUpperCase(Locale.US);
    }

    /** The headless-task registry of a React context, made on first use. */
    public static TimerRegistry getHolder(Object context) {
        // Locking the shared map makes concurrent first calls for one context get the same
        // instance.
        synchronized (TimerRegistry.registry) {
            return TimerRegistry.registry.computeIfAbsent(context, key -> new TimerRegistry());
        }
    }

    /** Throws ClassCastException when the function takes another number of arguments. */
    public static void checkArity(int arity, Object function) {
        // Objects that are not FunctionBase pass unchecked. Arity 2 with a one-argument function
        // throws "...cannot be cast to kotlin.jvm.functions.Function2".
        if (function instanceof FunctionBase && ((FunctionBase) function).getArity() != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to kotlin.jvm.functions.Function" + arity);
        }
    }
}
