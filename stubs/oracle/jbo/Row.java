/*
 * Stand-in for Oracle ADF Business Components' Row, which no registry serves: a row of named values.
 */
package oracle.jbo;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of named values.
 */
public class Row {

    final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /**
     * @param name The attribute name.
     * @return The attribute's value, or null when it has none.
     */
    public Object getAttribute(String name) {
        return values.get(name);
    }

    /**
     * @param name The attribute name.
     * @param value The new value.
     */
    public void setAttribute(String name, Object value) {
        values.put(name, value);
    }
}
