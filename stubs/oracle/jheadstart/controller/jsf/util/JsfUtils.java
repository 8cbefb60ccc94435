/*
 * Stand-in for JHeadstart's JsfUtils, which no registry serves.
 */
package oracle.jheadstart.controller.jsf.util;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * JSF helpers.
 */
public class JsfUtils {

    /**
     * @param id The component id.
     * @return The component with that id anywhere in the current view root's tree, or null.
     */
    public static UIComponent findComponentInRoot(String id) {
        return findComponent(FacesContext.getCurrentInstance().getViewRoot(), id);
    }

    private static UIComponent findComponent(UIComponent base, String id) {
        if (id.equals(base.getId())) {
            return base;
        }
        Iterator<UIComponent> kids = base.getFacetsAndChildren();
        while (kids.hasNext()) {
            UIComponent found = findComponent(kids.next(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
