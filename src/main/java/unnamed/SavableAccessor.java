/*
 * Index-based getter and setter pair; PropertyInfo supplies the index.
 */
package unnamed;

/** Reads and writes an object's properties by their index. */
public interface SavableAccessor {
    Object getProperty(int index, Object obj);

    void setProperty(int index, Object obj, Object value);
}
