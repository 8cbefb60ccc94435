package MTS.adf12c.popuplov;

/**
 * Helper-class that will hold information about the main-table component that uses the popup-list to determine which popup entries must be 'checked'.
 */
public class MainTable {

    /**
     * Iterator-name of the viewObject holding the records of the main-table
     */
    final String iterator;
    /**
     * List of all attributes (columns) that must be available to link the MainTable-list with the entries in the LOV
     */
    final String[] keyAttributes;

    /**
     * List of all additional (non-key) attributes (columns) that can be linked with the popup
     */
    final String[] nonKeyAttributes;

    /**
     * List of all values that must be used when inserting new records in the MainTable-list (this will typically contain the primary-key of the MainTable view-object plus additional records).
    Please note that this list will contain the actual values. If the MainTable rows are based on a master-detail structure then the ordering of the values
    in the array must reflect the ordering of the MainTable viewAttributes (first master, then child)
     */
    final Object[] masterTableKeyValues;

    /**
     * List of all attributes for which values must be inserted in the MainTable-list based on a selection of the LOV's displayed in the popup
     */
    final String[] insertedAttributes;

    /**
     * 
     * @param iterator  Iterator-name of the viewObject holding the records of the main-table.
     * @param keyAttributes List of all attributes (columns) that must be available to link the MainTable-list with the entries in the LOV.<br>
            These records will form the unique-key of the records of the table from which the popup-table will be loaded.<br>
            The last attribute is matched against the key-attribute of the popup-table.
     * @param masterTableKeyValues List of all values that must be used when inserting new records in the MainTable-list (this will typically contain the primary-key of the MainTable view-object plus additional records).<br>
        Please note that this list will contain the actual values. If the masterTableRows are based on a master-detail structure then the ordering of the values
        in the array must reflect the ordering of the MainTable viewAttributes (first master, then child)<br><br>
        So with a master/detail relation:<br>
        Invoices/Invoice Items (master=ORD_ORDER_ID, child=ILI_LINE_NO):<br>
        new Object[]{(masterOrderId), value[1], value[2]})<br>
     */
    public MainTable(String iterator, String[] keyAttributes, Object[] masterTableKeyValues ) {
        // Only the last entry of keyAttributes is compared against the popup key when rows are
        // matched. The earlier entries are filled only from masterTableKeyValues on insert.
        this.iterator = iterator;        
        this.keyAttributes = ArrayCopier.copyArray( keyAttributes);
        // Null, not an empty array, means there are no extra columns. The manager checks for null
        // before each non-key loop, so pair this instance with a PopupTable that has only its key
        // attribute.
        this.nonKeyAttributes = null;
        // masterTableKeyValues must hold exactly keyAttributes.length - 1 values, because the
        // popup row supplies the last key value. Example: keys {A, B, C} take two master values
        // plus the popup key.
        this.masterTableKeyValues = ArrayCopier.copyArray( masterTableKeyValues);
        
        //Insert value for all Key-attributes:
        this.insertedAttributes = ArrayCopier.mergeArrays(keyAttributes);

    }    
    
    /**
     * 
     * @param iterator Iterator-name of the viewObject holding the records of the main-table.
     * @param keyAttributes List of all attributes (columns) that must be available to link the MainTable-list with the entries in the LOV.<br>
            These records will form the unique-key of the records of the table from which the popup-table will be loaded.<br>
            The last attribute is matched against the key-attribute of the popup-table.
     * @param nonKeyAttributes List of all additional (non-key) attributes (columns) that can be linked with the popup-list.<br>
            These records may not be a part of the unique-key of the table from which the records shown in the popup-list will be taken. <br>
            The ordering of the attribute names is relevant and must reflect the ordering of the attribute names in the popupTable.                        
     * @param masterTableKeyValues List of all values that must be used when inserting new records in the MainTable-list (this will typically contain the primary-key of the MainTable view-object plus additional records).<br>
        Please note that this list will contain the actual values. If the masterTableRows are based on a master-detail structure then the ordering of the values
        in the array must reflect the ordering of the MainTable viewAttributes (first master, then child)<br><br>
        So with a master/detail relation:<br>
        Invoices/Invoice Items (master=ORD_ORDER_ID, child=ILI_LINE_NO):<br>
        new Object[]{(masterOrderId), value[1], value[2]})<br>
     */
    public MainTable(String iterator, String[] keyAttributes, String[] nonKeyAttributes, Object[] masterTableKeyValues ) {
        this.iterator = iterator;        
        this.keyAttributes = ArrayCopier.copyArray( keyAttributes);
        // nonKeyAttributes[i] pairs with entry i + 1 of the popup table's inserted attributes.
        // Both lists need the same order, and the popup side needs at least as many entries.
        this.nonKeyAttributes = ArrayCopier.copyArray( nonKeyAttributes);
        // On insert, the manager sends masterTableKeyValues followed by the popup's inserted
        // values, matched by position against insertedAttributes. Example: keys {A, B, C} and
        // non-key {D} take two master values, the popup key and one popup extra, giving four
        // values for A to D.
        this.masterTableKeyValues = ArrayCopier.copyArray( masterTableKeyValues);
        
        //Insert value for all Key-attributes and all additional attributes:
        this.insertedAttributes = ArrayCopier.mergeArrays(keyAttributes, nonKeyAttributes);

    }

    public String getIterator() {
        return iterator;
    }

    public String[] getKeyAttributes() {
        return keyAttributes;
    }

    public String[] getNonKeyAttributes() {
        // This is null when the three-argument constructor was used.
        return nonKeyAttributes;
    }

    public  Object[] getMasterTableKeyValues() {
        return masterTableKeyValues;
    }

    public String[] getInsertedAttributes() {
        return insertedAttributes;
    }
}
