/*
 * Stand-in for ADF Faces' AdfFacesContext, which no registry serves. Partial rendering is the renderer's
 * work: this only keeps the partial targets of the current request.
 */
package oracle.adf.view.rich.context;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * The ADF Faces context of the current request.
 */
public class AdfFacesContext {

    private final List<UIComponent> partialTargets = new ArrayList<>();

    /**
     * @return The ADF Faces context of the current request.
     */
    public static AdfFacesContext getCurrentInstance() {
        return (AdfFacesContext) FacesContext.getCurrentInstance().getAttributes()
                .computeIfAbsent(AdfFacesContext.class, key -> new AdfFacesContext());
    }

    /**
     * Marks a component to be rendered again in the partial response.
     * @param component The component.
     */
    public void addPartialTarget(UIComponent component) {
        partialTargets.add(component);
    }
}
