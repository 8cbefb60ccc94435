/*
 * Stand-in for ADF Faces' QueryEvent, which no registry serves: the criterion a query panel sends.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

/**
 * A search from a query panel: one attribute and the value it must equal.
 */
public class QueryEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * One attribute and value here; ADF Faces' QueryEvent carries a QueryDescriptor instead.
     */
    private final String attribute;
    private final Object value;

    /**
     * @param source The query panel.
     * @param attribute The attribute searched on.
     * @param value The value it must equal; null or "" means no filter.
     */
    public QueryEvent(Object source, String attribute, Object value) {
        super(source);
        this.attribute = attribute;
        this.value = value;
    }

    /**
     * @return The attribute searched on.
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * @return The value the attribute must equal.
     */
    public Object getValue() {
        return value;
    }
}
