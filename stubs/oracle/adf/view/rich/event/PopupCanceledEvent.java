/*
 * Stand-in for ADF Faces' PopupCanceledEvent, which no registry serves: a plain event.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

/**
 * Sent when a popup was cancelled.
 */
public class PopupCanceledEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source The popup.
     */
    public PopupCanceledEvent(Object source) {
        super(source);
    }
}
