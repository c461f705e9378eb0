/*
 * Dynamic proxy handler behind an annotation instance. equals compares member values reflectively,
 * and annotationType returns the class. toString and hashCode come from lazily computed values.
 * Any other no-argument method is answered by looking up its name in the values map, and every
 * other call shape throws IllegalStateException.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Answers the calls on an annotation instance made from a class and its argument values. */
public class ProxyHandler implements InvocationHandler {
    private final Class cls;
    private final Map values;
    private final LazyValue toStringValue;
    private final LazyValue hashCodeValue;
    private final List<Method> methods;

    public ProxyHandler(Class cls, Map values, LazyValue toStringValue, LazyValue hashCodeValue, List methods) {
        this.cls = cls;
        this.values = values;
        this.toStringValue = toStringValue;
        this.hashCodeValue = hashCodeValue;
        this.methods = methods;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        // Checked before the no-argument cases, because equals is the only supported method that
        // takes an argument.
        if (name.equals("equals") && args != null && args.length == 1) {
            return isEqual(args[0]);
        }
        if (args == null || args.length == 0) {
            switch (name) {
                case "annotationType":
                    return cls;
                case "toString":
                    return toStringValue.getValue();
                case "hashCode":
                    return hashCodeValue.getValue();
                default:
                    // containsKey lets a member whose stored value is null return null instead of
                    // throwing.
                    if (values.containsKey(name)) {
                        return values.get(name);
                    }
            }
        }
        throw new IllegalStateException("Method is not supported: " + method);
    }

    private boolean isEqual(Object other) {
        // Checked first, so a non-instance is unequal without any method being invoked on it.
        if (!cls.isInstance(other)) {
            return false;
        }
        for (Method method : methods) {
            try {
                // Wrapping both sides in one-element arrays lets deepEquals compare array-valued
                // members by content. For example, two int arrays {1, 2} are equal here, where
                // plain equals would compare the references.
                if (!Arrays.deepEquals(new Object[]{values.get(method.getName())}, new Object[]{method.invoke(other)})) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        return true;
    }
}
