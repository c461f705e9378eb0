/*
 * Instances come only from required, because the constructor is private; required wraps the class
 * through Interfaces.ofType before storing it.
 */
package unnamed;

/** A required dependency on an interface. */
public class ComponentDependency {
    public final Object interfaceClass;

    private ComponentDependency(Object interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    public static ComponentDependency required(Class cls) {
        return new ComponentDependency(Interfaces.ofType(cls));
    }
}
