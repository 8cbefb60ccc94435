/*
 * Stand-in for Oracle ADF Business Components' ViewObject, which no registry serves: an in-memory
 * view object holding its committed rows and the rows of its last query.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An in-memory view object. A query rebuilds the rows from the committed ones, so values that were never
 * committed are gone; a commit makes the current rows the committed ones.
 */
public class ViewObject {

    /** The range size a view object starts with. */
    private static final int DEFAULT_RANGE_SIZE = 10;

    private List<Map<String, Object>> committedRows = new ArrayList<>();
    /** Every current row, those the filter leaves out included. */
    private final List<Row> allRows = new ArrayList<>();
    /** The current rows that match the filter. */
    private final List<Row> rows = new ArrayList<>();
    private String filterAttribute;
    private Object filterValue;
    private int rangeSize = DEFAULT_RANGE_SIZE;
    private Row currentRow;

    /**
     * Re-runs the query: the rows are rebuilt from the committed ones, keeping those that match the filter.
     */
    public void executeQuery() {
        allRows.clear();
        rows.clear();
        for (Map<String, Object> committed : committedRows) {
            add(new Row(committed));
        }
        currentRow = null;
    }

    /**
     * Sets the filter that later queries apply.
     * @param attribute The attribute to filter on.
     * @param value The value it must equal; null or "" means no filter.
     */
    public void setFilter(String attribute, Object value) {
        this.filterAttribute = attribute;
        this.filterValue = ("".equals(value) ? null : value);
    }

    /**
     * @param rangeSize The number of rows in a range; -1 for all rows.
     */
    public void setRangeSize(int rangeSize) {
        this.rangeSize = rangeSize;
    }

    /**
     * @return The rows of the current range: all rows when the range size is -1.
     */
    public Row[] getAllRowsInRange() {
        int size = (rangeSize < 0 ? rows.size() : Math.min(rangeSize, rows.size()));
        return rows.subList(0, size).toArray(new Row[0]);
    }

    /**
     * @param attribute The attribute name.
     * @param value The value to look for.
     * @return The rows whose attribute equals the value.
     */
    public Row[] getFilteredRows(String attribute, Object value) {
        List<Row> found = new ArrayList<>();
        for (Row row : rows) {
            if (Objects.equals(row.getAttribute(attribute), value)) {
                found.add(row);
            }
        }
        return found.toArray(new Row[0]);
    }

    /**
     * Creates a new row with the given values.
     * @param pairs The attribute names and their values.
     * @return The new row.
     */
    public Row createAndInitRow(NameValuePairs pairs) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < pairs.names.length; i++) {
            values.put(pairs.names[i], pairs.values[i]);
        }
        return add(new Row(values));
    }

    /**
     * @param row The row to make current.
     */
    public void setCurrentRow(Row row) {
        this.currentRow = row;
    }

    /**
     * Takes the current row out of the view object.
     */
    public void removeCurrentRow() {
        allRows.remove(currentRow);
        rows.remove(currentRow);
        currentRow = null;
    }

    /**
     * Makes the current rows the committed ones.
     */
    public void commit() {
        List<Map<String, Object>> committed = new ArrayList<>();
        for (Row row : allRows) {
            committed.add(new HashMap<>(row.values));
        }
        this.committedRows = committed;
    }

    /**
     * Drops what was not committed.
     */
    public void rollback() {
        executeQuery();
    }

    private Row add(Row row) {
        allRows.add(row);
        if (filterValue == null || Objects.equals(row.getAttribute(filterAttribute), filterValue)) {
            rows.add(row);
        }
        return row;
    }
}
