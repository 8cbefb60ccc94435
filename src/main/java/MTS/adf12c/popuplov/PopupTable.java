package MTS.adf12c.popuplov;

/**
 * Helper-class that will hold information about the pop-up table that will be shown when the popup-button is activated.
 */
public class PopupTable {

    /**
     * Iterator-name of the viewObject holding the list of LOV-values
     */
    final String iterator;
    /**
     * First (and perhaps only) attribute (column) that must be available to link the MainTable-list with the entries in the LOV
     */
    final String keyAttribute;

    /**
     * The key-attribute followed by all additional attributes (columns) that can be linked with the popup
     */
    final String[] insertedAttributes; 


    /**
     * Name of the attribute that will be used to show if a record is 'added' to the MainTable component.
     */
    final String checkBoxAttributeName;

    /**
     * 
     * @param iterator Iterator-name of the viewObject to be used.<br>This is the LOV-table that will be used to show the possible values to choose from.
     * @param keyAttribute  First (and perhaps only) attribute (column) that must be available to link the MainTable-list with the entries in the LOV
     * @param checkBoxAttributeName Name of the attribute that will be used to show if a record is 'added' to the MainTable component.
     */
    public PopupTable(String iterator, String keyAttribute, String checkBoxAttributeName) {
        this.iterator = iterator;
        this.keyAttribute = keyAttribute;
        // This is a single-entry list, so index 0 is the key and there is no entry for the
        // manager's i + 1 lookups. Pair it with a MainTable whose nonKeyAttributes are null.
        this.insertedAttributes = new String[]{keyAttribute};
        this.checkBoxAttributeName = checkBoxAttributeName;
    }

    /**
     * 
     * @param iterator Iterator-name of the viewObject to be used.<br>This is the LOV-table that will be used to show the possible values to choose from.
     * @param keyAttribute  Attribute (column) that must be available to link the MainTable-list with the entries in the LOV.
     * @param nonKeyAttributes  List of all additional (non-key) attributes (columns) that can be linked with the popup-list. These are the attributes that must be shown as additional columns but are not included in the unique-key.<br>
            The ordering of the attribute names is relevant and must reflect the ordering of the attribute names in the mainTable.<br> 
     * @param checkBoxAttributeName  Name of the attribute that will be used to show if a record is 'added' to the MainTable component.
     */
    public PopupTable(String iterator, String keyAttribute,  String[] nonKeyAttributes, String checkBoxAttributeName) {
        this.iterator = iterator;
        this.keyAttribute = keyAttribute;
        
        //Insert value for the Key-attribute and all additional attributes:
        this.insertedAttributes = ArrayCopier.mergeArrays(new String[]{keyAttribute}, nonKeyAttributes);

        this.checkBoxAttributeName = checkBoxAttributeName;
    }

   
    
    public String getIterator() {
        return iterator;
    }

    public String getKeyAttribute() {
        return keyAttribute;
    }

    public String[] getInsertedAttributes() {
        return insertedAttributes;
    }

  
    public String getCheckBoxAttributeName() {
        return checkBoxAttributeName;
    }
    
}
