/*
 * Stand-in for Oracle ADF's OperationBinding, which no registry serves; the page supplies the operation.
 */
package oracle.binding;

import java.util.Collections;
import java.util.List;

/**
 * An operation of the page's bindings, such as Commit or Rollback.
 */
public interface OperationBinding {

    /**
     * Runs the operation.
     * @return The operation's result.
     */
    Object execute();

    /**
     * @return The errors the last run reported; none by default.
     */
    default List<?> getErrors() {
        return Collections.emptyList();
    }
}
