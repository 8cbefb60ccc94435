/*
 * Stand-in for ADF Faces' RichPopup, which no registry serves: a JSF component that keeps whether it is shown.
 */
package oracle.adf.view.rich.component.rich;

import javax.faces.component.UIComponentBase;

/**
 * A popup of the page.
 */
public class RichPopup extends UIComponentBase {

    private boolean shown;

    @Override
    public String getFamily() {
        return "oracle.adf.RichPopup";
    }

    /**
     * Shows the popup.
     * @param hints How to show it.
     */
    public void show(PopupHints hints) {
        // Only sets a flag; ADF Faces' show has the client open the popup.
        shown = true;
    }

    /**
     * Hides the popup.
     */
    public void hide() {
        shown = false;
    }

    /**
     * @return Whether the popup is shown.
     */
    public boolean isShown() {
        return shown;
    }

    /**
     * How a popup is shown.
     */
    public static class PopupHints {
    }
}
