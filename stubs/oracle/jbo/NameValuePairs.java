/*
 * Stand-in for Oracle ADF Business Components' NameValuePairs, which no registry serves.
 */
package oracle.jbo;

/**
 * Attribute names with their values, paired by position.
 */
public class NameValuePairs {

    final String[] names;
    final Object[] values;

    /**
     * @param names The attribute names.
     * @param values The values, one for each name, in the same order.
     */
    public NameValuePairs(String[] names, Object[] values) {
        this.names = names;
        this.values = values;
    }
}
