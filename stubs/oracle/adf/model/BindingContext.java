/*
 * Stand-in for Oracle ADF's BindingContext, which no registry serves.
 */
package oracle.adf.model;

import javax.faces.context.FacesContext;

import oracle.binding.BindingContainer;

/**
 * Gives the current page's bindings.
 */
public class BindingContext {

    private static final BindingContext CURRENT = new BindingContext();

    /**
     * @return The binding context.
     */
    public static BindingContext getCurrent() {
        return CURRENT;
    }

    /**
     * @return The current page's binding container: the request attribute "bindings", as EL reaches it.
     */
    public BindingContainer getCurrentBindingsEntry() {
        return (BindingContainer) FacesContext.getCurrentInstance().getExternalContext().getRequestMap()
                .get("bindings");
    }
}
