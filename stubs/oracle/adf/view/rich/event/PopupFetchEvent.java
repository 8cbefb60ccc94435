/*
 * Stand-in for ADF Faces' PopupFetchEvent, which no registry serves: a plain event.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

/**
 * Sent when a popup asks for its content.
 */
public class PopupFetchEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param source The popup.
     */
    public PopupFetchEvent(Object source) {
        super(source);
    }
}
