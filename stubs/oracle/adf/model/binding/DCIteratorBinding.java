/*
 * Stand-in for Oracle ADF's DCIteratorBinding, which no registry serves.
 */
package oracle.adf.model.binding;

import oracle.jbo.ViewObject;

/**
 * An iterator binding over a view object.
 */
public class DCIteratorBinding {

    private final ViewObject viewObject;

    /**
     * @param viewObject The view object the iterator runs over.
     */
    public DCIteratorBinding(ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    /**
     * @return The view object the iterator runs over.
     */
    public ViewObject getViewObject() {
        return viewObject;
    }
}
