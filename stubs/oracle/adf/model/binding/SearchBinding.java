/*
 * Stand-in for the search binding of an Oracle ADF page, which no registry serves: the binding that a query
 * panel's query listener reaches as #{bindings.<name>.processQuery}.
 */
package oracle.adf.model.binding;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ViewObject;

/**
 * A search binding over a view object.
 */
public class SearchBinding {

    private final ViewObject viewObject;

    /**
     * @param viewObject The view object that the search filters.
     */
    public SearchBinding(ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    /**
     * Sets the event's criterion as the view object's filter and re-runs its query.
     * @param queryEvent The criterion the query panel sends.
     */
    public void processQuery(QueryEvent queryEvent) {
        viewObject.setFilter(queryEvent.getAttribute(), queryEvent.getValue());
        viewObject.executeQuery();
    }
}
