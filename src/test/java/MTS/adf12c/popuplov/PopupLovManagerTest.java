/*
 * JUnit tests of the popup-list manager. A fresh OrderPage and manager are built before each test
 * and the request is torn down after it, so every test starts from the committed seed data. Tests
 * call the listeners in the order the page would, fetching before checking or saving. They then
 * read results through page.item and page.lines, which search only rows that match the current
 * filter. Because the view objects rebuild their rows from committed data on a query or rollback,
 * a rollback after a save exposes exactly what the Commit binding stored.
 */
package MTS.adf12c.popuplov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import MTS.adf12c.popuplov.example.OrderPage;

import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the popup-list manager, run on the example's page: order 7 has lines for items 1 (quantity 5)
 * and 2 (quantity 1); the popup lists items 1 to 4, each with quantity 1.
 */
public class PopupLovManagerTest {

    private OrderPage page;
    private PopupLovManager manager;

    @Before
    public void setUp() {
        page = new OrderPage();
        manager = page.createManager();
    }

    @After
    public void tearDown() {
        // Tearing down lets the next test's OrderPage start a new request.
        page.container.tearDownAll();
    }

    private void fetch(PopupLovManager popupLovManager) {
        popupLovManager.onPopupFetch(new PopupFetchEvent(page.popup));
    }

    @Test
    public void setUpAnswersFromThePageBindings() {
        assertEquals("OrderLinesIterator", manager.getMainTableIterator());
        assertEquals("ItemsIterator", manager.getPopupTableIterator());
        assertSame(page.orderLines, manager.getMainTableViewObject());
        assertSame(page.items, manager.getPopupTableViewObject());

        // Without tables, the getters answer null rather than throwing.
        PopupLovManager noTables = new PopupLovManager(null, null, "itemsPopup", "ItemsQuery");
        assertNull(noTables.getMainTableIterator());
        assertNull(noTables.getPopupTableIterator());
        assertNull(noTables.getMainTableViewObject());
        assertNull(noTables.getPopupTableViewObject());
    }

    @Test
    public void openShowsThePopupFoundById() {
        manager.openPopup(page.click());
        assertTrue(page.popup.isShown());
    }

    @Test
    public void fetchChecksRowsOfTheMainTableAndCopiesTheirQuantity() {
        fetch(manager);
        // Item 1 has a line with quantity 5, so fetch checks it and copies 5 over its own 1. Item
        // 3 has no line, so its flag stays null, not false, and its quantity stays 1.
        assertEquals(true, page.item(1).getAttribute("Selected"));
        assertEquals(5, page.item(1).getAttribute("Quantity"));
        assertEquals(true, page.item(2).getAttribute("Selected"));
        assertNull(page.item(3).getAttribute("Selected"));
        assertEquals(1, page.item(3).getAttribute("Quantity"));
    }

    @Test
    public void selectAllAndDeselectAllFlagEveryPopupRowOnly() {
        fetch(manager);
        manager.onClickSelectAll(page.click());
        for (Row row : page.items.getAllRowsInRange()) {
            assertEquals(true, row.getAttribute("Selected"));
        }
        manager.onClickDeselectAll(page.click());
        for (Row row : page.items.getAllRowsInRange()) {
            assertEquals(false, row.getAttribute("Selected"));
        }
        // The flags change popup rows only: order 7 still has its 2 lines.
        assertEquals(2, page.orderLines.getAllRowsInRange().length);
    }

    @Test
    public void saveInsertsUpdatesRemovesCommitsAndHides() {
        manager.openPopup(page.click());
        fetch(manager);
        page.item(1).setAttribute("Quantity", 9);
        page.item(2).setAttribute("Selected", false);
        page.item(3).setAttribute("Selected", true);
        page.item(3).setAttribute("Quantity", 4);
        manager.onClickSaveButton(page.click());

        // A rollback keeps only what was committed.
        page.orderLines.rollback();
        assertEquals(9, page.lines(1)[0].getAttribute("Quantity"));
        // Unchecking item 2 removed its line, and checking item 3 inserted one with OrderId 7 and
        // the popup's quantity 4.
        assertEquals(0, page.lines(2).length);
        Row inserted = page.lines(3)[0];
        assertEquals(OrderPage.ORDER_ID, inserted.getAttribute("OrderId"));
        assertEquals(4, inserted.getAttribute("Quantity"));
        assertFalse(page.popup.isShown());
    }

    @Test
    public void cancelDropsAnUnsavedChange() {
        // No fetch or save happens first; cancel alone runs Rollback, so the line returns from 2
        // to its committed 5.
        page.lines(1)[0].setAttribute("Quantity", 2);
        manager.onPopupCancel(new PopupCanceledEvent(page.popup));
        assertEquals(5, page.lines(1)[0].getAttribute("Quantity"));
    }

    @Test
    public void searchFiltersThroughTheQueryBindingAndChecksAgain() {
        // Paper is item 2, which has a line, so the search checks it again without a separate
        // fetch.
        manager.onUpdateQueryListener(new QueryEvent(page.popup, "Name", "Paper"));
        Row[] rows = page.items.getAllRowsInRange();
        assertEquals(1, rows.length);
        assertEquals(2, rows[0].getAttribute("ItemId"));
        assertEquals(true, rows[0].getAttribute("Selected"));
    }

    @Test
    public void sortChecksAgainAndKeepsUnsavedChecks() {
        fetch(manager);
        // Item 2 has a line, yet its unsaved uncheck survives the sort, as does the check on item
        // 3. Untouched item 4 stays null. item() looks rows up by ItemId, so the asserts hold in
        // any row order.
        page.item(2).setAttribute("Selected", false);
        page.item(3).setAttribute("Selected", true);
        manager.afterSortingPopupTable(new SortEvent(page.popup,
                Collections.singletonList(new SortCriterion("Name", true))));
        assertEquals(true, page.item(1).getAttribute("Selected"));
        assertEquals(5, page.item(1).getAttribute("Quantity"));
        assertEquals(false, page.item(2).getAttribute("Selected"));
        assertEquals(true, page.item(3).getAttribute("Selected"));
        assertNull(page.item(4).getAttribute("Selected"));
    }

    @Test
    public void operationNamesFallBackToCommitAndRollback() {
        List<String> ran = new ArrayList<>();
        for (String name : new String[]{"Commit", "Rollback", "SaveOrder", "UndoOrder"}) {
            // Each replacement binding records its name when run, so the list shows which
            // operations ran and in what order.
            page.bindings.put(name, (OperationBinding) () -> ran.add(name));
        }
        // Null and "" both fall back to the page's Commit and Rollback.
        PopupLovManager standard = new PopupLovManager(page.mainTable(), page.popupTable(), "itemsPopup",
                "ItemsQuery", null, "");
        standard.onClickSaveButton(page.click());
        standard.onPopupCancel(new PopupCanceledEvent(page.popup));
        PopupLovManager named = new PopupLovManager(page.mainTable(), page.popupTable(), "itemsPopup",
                "ItemsQuery", "SaveOrder", "UndoOrder");
        named.onClickSaveButton(page.click());
        named.onPopupCancel(new PopupCanceledEvent(page.popup));
        assertEquals(Arrays.asList("Commit", "Rollback", "SaveOrder", "UndoOrder"), ran);
    }

    @Test
    public void keyOnlyTablesSaveKeysOnly() {
        PopupLovManager keysOnly = new PopupLovManager(
                new MainTable("OrderLinesIterator", new String[]{"OrderId", "ItemId"}, new Object[]{OrderPage.ORDER_ID}),
                new PopupTable("ItemsIterator", "ItemId", "Selected"), "itemsPopup", "ItemsQuery");
        fetch(keysOnly);
        assertEquals(1, page.item(1).getAttribute("Quantity"));
        page.item(4).setAttribute("Selected", true);
        keysOnly.onClickSaveButton(page.click());

        assertEquals(5, page.lines(1)[0].getAttribute("Quantity"));
        Row inserted = page.lines(4)[0];
        assertEquals(OrderPage.ORDER_ID, inserted.getAttribute("OrderId"));
        assertNull(inserted.getAttribute("Quantity"));
    }

    @Test
    public void rowWithoutFlagIsNeitherInsertedNorRemoved() {
        fetch(manager);
        // A null flag neither inserts nor removes: item 2 keeps its line, and item 3, also null,
        // gets none.
        page.item(2).setAttribute("Selected", null);
        manager.onClickSaveButton(page.click());
        assertEquals(1, page.lines(2).length);
        assertEquals(0, page.lines(3).length);
    }
}
