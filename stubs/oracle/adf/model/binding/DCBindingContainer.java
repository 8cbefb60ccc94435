/*
 * Stand-in for Oracle ADF's DCBindingContainer, which no registry serves: the page's bindings by name.
 * As a Map, EL resolves #{bindings.X} to the binding named X.
 */
package oracle.adf.model.binding;

import java.util.HashMap;

import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

/**
 * The page's bindings (iterators, operations, searches) by name.
 */
public class DCBindingContainer extends HashMap<String, Object> implements BindingContainer {

    private static final long serialVersionUID = 1L;

    @Override
    public OperationBinding getOperationBinding(String name) {
        return (OperationBinding) get(name);
    }
}
