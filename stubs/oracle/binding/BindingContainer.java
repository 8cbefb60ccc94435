/*
 * Stand-in for Oracle ADF's BindingContainer, which no registry serves.
 */
package oracle.binding;

/**
 * The bindings of a page.
 */
public interface BindingContainer {

    /**
     * @param name The name of the operation binding.
     * @return The operation binding with that name, or null.
     */
    OperationBinding getOperationBinding(String name);
}
