/*
 * Stand-in for ADF Faces' AdfFacesContext, which no registry serves. Partial rendering is the renderer's
 * work, which is not rebuilt here: a partial target is accepted and nothing is rendered.
 */
package oracle.adf.view.rich.context;

import javax.faces.component.UIComponent;

/**
 * The ADF Faces context of the current request.
 */
public class AdfFacesContext {

    private static final AdfFacesContext CURRENT = new AdfFacesContext();

    /**
     * @return The ADF Faces context.
     */
    public static AdfFacesContext getCurrentInstance() {
        return CURRENT;
    }

    /**
     * Marks a component to be rendered again in the partial response; the stand-in renders nothing.
     * @param component The component.
     */
    public void addPartialTarget(UIComponent component) {
    }
}
