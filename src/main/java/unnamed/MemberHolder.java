/*
 * Gives a constructor's parameters in order.
 */
package unnamed;

import java.util.List;

/** A constructor with its parameters. */
public interface MemberHolder {
    List<ValueParameter> getValueParameters();
}
