/*
 * Builds an in-memory page for order 7 and drives a PopupLovManager through one user session,
 * printing what the user would see after each step. The constructor must run before anything else.
 * It starts the mocked JSF request, puts the popup with id itemsPopup into the view root, seeds
 * and commits two order lines and four items, and publishes the bindings map as the request
 * attribute bindings. mainTable, popupTable and createManager refer to those bindings only by
 * their keys, so a renamed key must be renamed in both places. main fires the listeners in the
 * order a user would and tears the request down in finally.
 */
package MTS.adf12c.popuplov.example;

import java.util.Collections;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import MTS.adf12c.popuplov.MainTable;
import MTS.adf12c.popuplov.PopupLovManager;
import MTS.adf12c.popuplov.PopupTable;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.model.binding.SearchBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.apache.myfaces.test.mock.MockedJsfTestContainer;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * Plays the ADF page that uses a popup-list: the lines of order 7 (OrderId, ItemId, Quantity) in the main table,
 * and an item list (ItemId, Name, Quantity, Selected) in the popup, with Commit, Rollback and a search binding.
 */
public class OrderPage {

    /**
     * The order whose lines the main table shows.
     */
    public static final Integer ORDER_ID = 7;

    /**
     * The JSF request the page runs in.
     */
    public final MockedJsfTestContainer container = new MockedJsfTestContainer();
    /**
     * The page's bindings, the request attribute "bindings".
     */
    public final DCBindingContainer bindings = new DCBindingContainer();
    /**
     * The popup, with id "itemsPopup".
     */
    public final RichPopup popup = new RichPopup();
    /**
     * The main table's rows: the lines of order 7.
     */
    public final ViewObject orderLines = new ViewObject();
    /**
     * The popup's rows: the items.
     */
    public final ViewObject items = new ViewObject();

    /**
     * Starts the request, puts the popup in the view root and the bindings in the request map.
     */
    public OrderPage() {
        // setUpAll has to come first: the faces context and external context used below belong to
        // the request it starts.
        container.setUpAll();
        popup.setId("itemsPopup");
        // The view root is the tree JsfUtils.findComponentInRoot searches, so the id set above is
        // how the popup is found.
        container.getFacesContext().getViewRoot().getChildren().add(popup);

        String[] lineAttributes = {"OrderId", "ItemId", "Quantity"};
        // Values pair with lineAttributes by position: this line is OrderId 7, ItemId 1, Quantity
        // 5.
        orderLines.createAndInitRow(new NameValuePairs(lineAttributes, new Object[]{ORDER_ID, 1, 5}));
        orderLines.createAndInitRow(new NameValuePairs(lineAttributes, new Object[]{ORDER_ID, 2, 1}));
        // Without this commit, the first query or rollback would leave orderLines empty, because
        // the view object rebuilds its rows from committed ones.
        orderLines.commit();
        String[] itemAttributes = {"ItemId", "Name", "Quantity"};
        // Items get no Selected attribute, so getAttribute("Selected") gives null until something
        // sets it.
        items.createAndInitRow(new NameValuePairs(itemAttributes, new Object[]{1, "Pen", 1}));
        items.createAndInitRow(new NameValuePairs(itemAttributes, new Object[]{2, "Paper", 1}));
        items.createAndInitRow(new NameValuePairs(itemAttributes, new Object[]{3, "Ink", 1}));
        items.createAndInitRow(new NameValuePairs(itemAttributes, new Object[]{4, "Stapler", 1}));
        items.commit();

        bindings.put("OrderLinesIterator", new DCIteratorBinding(orderLines));
        bindings.put("ItemsIterator", new DCIteratorBinding(items));
        // Commit commits only orderLines; edits to item rows (flags, quantities) are never
        // committed here, so a later query of items drops them.
        bindings.put("Commit", (OperationBinding) () -> {
            orderLines.commit();
            return null;
        });
        // Rollback rebuilds orderLines from its last commit, dropping any unsaved edit to a line.
        bindings.put("Rollback", (OperationBinding) () -> {
            orderLines.rollback();
            return null;
        });
        // The search binding filters items, never the order lines.
        bindings.put("ItemsQuery", new SearchBinding(items));
        // BindingContext.getCurrentBindingsEntry reads this attribute, so the key must stay
        // "bindings".
        container.getExternalContext().getRequestMap().put("bindings", bindings);
    }

    /**
     * @return The main table: order lines keyed by OrderId and ItemId, with Quantity, inserted for order 7.
     */
    public MainTable mainTable() {
        // In the tests, a saved new line carries OrderId 7 beside the checked item's ItemId, and
        // Quantity is the attribute shared with the popup.
        return new MainTable("OrderLinesIterator", new String[]{"OrderId", "ItemId"}, new String[]{"Quantity"},
                new Object[]{ORDER_ID});
    }

    /**
     * @return The popup table: items keyed by ItemId, with Quantity and the checkbox attribute Selected.
     */
    public PopupTable popupTable() {
        return new PopupTable("ItemsIterator", "ItemId", new String[]{"Quantity"}, "Selected");
    }

    /**
     * Creates the manager as the page's backing bean does.
     * @return The manager of the items popup.
     */
    public PopupLovManager createManager() {
        // "itemsPopup" must match the id given to the popup in the constructor, and "ItemsQuery"
        // the key of the search binding.
        return new PopupLovManager(mainTable(), popupTable(), "itemsPopup", "ItemsQuery");
    }

    /**
     * @return A click on a button of the page.
     */
    public ActionEvent click() {
        // A fresh UICommand is the source; it is not added to the view root.
        return new ActionEvent(new UICommand());
    }

    /**
     * @param itemId The item's key.
     * @return The popup row of that item.
     */
    public Row item(Object itemId) {
        // Only rows that pass the current filter are searched, so an item hidden by a search
        // throws ArrayIndexOutOfBoundsException at [0].
        return items.getFilteredRows("ItemId", itemId)[0];
    }

    /**
     * @param itemId The item's key.
     * @return The main-table rows of that item.
     */
    public Row[] lines(Object itemId) {
        // Gives an empty array when the item has no line, e.g. item 2 after it was unchecked and
        // saved.
        return orderLines.getFilteredRows("ItemId", itemId);
    }

    /**
     * Prints what a user sees: whether the popup is shown, the popup rows with their flags and the main table.
     * @param step What the user just did.
     */
    public void print(String step) {
        System.out.println("== " + step + ": popup " + (popup.isShown() ? "shown" : "hidden"));
        // Only the current range is printed; with the default range size of 10 all four items fit.
        for (Row row : items.getAllRowsInRange()) {
            System.out.println("   popup  item " + row.getAttribute("ItemId") + " " + row.getAttribute("Name")
                    + " quantity " + row.getAttribute("Quantity") + " selected " + row.getAttribute("Selected"));
        }
        for (Row row : orderLines.getAllRowsInRange()) {
            System.out.println("   order " + row.getAttribute("OrderId") + " line item " + row.getAttribute("ItemId")
                    + " quantity " + row.getAttribute("Quantity"));
        }
    }

    /**
     * Fires each listener as a user would and prints what the user sees after each.
     * @param args Not used.
     */
    public static void main(String[] args) {
        OrderPage page = new OrderPage();
        try {
            PopupLovManager manager = page.createManager();
            page.print("start");
            manager.openPopup(page.click());
            page.print("openPopup");
            manager.onPopupFetch(new PopupFetchEvent(page.popup));
            page.print("onPopupFetch");

            // These edits touch only the items view object and stay pending until the save.
            page.item(1).setAttribute("Quantity", 9);
            page.item(2).setAttribute("Selected", false);
            page.item(3).setAttribute("Selected", true);
            page.print("user sets Pen's quantity to 9, unchecks Paper, checks Ink");
            manager.onClickSaveButton(page.click());
            page.print("onClickSaveButton");

            // Reopening and fetching again checks the items against the lines as saved.
            manager.openPopup(page.click());
            manager.onPopupFetch(new PopupFetchEvent(page.popup));
            manager.onClickSelectAll(page.click());
            page.print("onClickSelectAll");
            manager.onClickDeselectAll(page.click());
            page.print("onClickDeselectAll");

            // onPopupCancel runs the Rollback binding, so this line goes back to its committed
            // quantity 9 from the save above.
            page.lines(1)[0].setAttribute("Quantity", 2);
            page.print("user sets line Pen's quantity to 2 without saving");
            // The user closes the popup with its Cancel button: the popup hides, then tells the manager.
            page.popup.hide();
            manager.onPopupCancel(new PopupCanceledEvent(page.popup));
            page.print("onPopupCancel");

            // The search leaves only Ink among the popup rows.
            manager.onUpdateQueryListener(new QueryEvent(page.popup, "Name", "Ink"));
            page.print("onUpdateQueryListener Name = Ink");
            // An empty value clears the filter, and the query rebuilds the items from their
            // committed rows.
            manager.onUpdateQueryListener(new QueryEvent(page.popup, "Name", ""));
            // item(4) works only because the filter was cleared on the line above.
            page.item(4).setAttribute("Selected", true);
            page.print("search cleared, user checks Stapler");
            manager.afterSortingPopupTable(new SortEvent(page.popup,
                    Collections.singletonList(new SortCriterion("Name", true))));
            page.print("afterSortingPopupTable by Name");
        } finally {
            // This runs even when a step throws, so the faces context is always released.
            page.container.tearDownAll();
        }
    }
}
