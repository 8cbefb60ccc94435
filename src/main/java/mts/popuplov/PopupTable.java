/*
 * Holds an iterator name, an attribute name and a checkbox attribute name, all fixed at
 * construction and readable through getters or, within the package, directly.
 */
package mts.popuplov;

public class PopupTable {

    final String iterator;
    final String attribute;
    final String checkBoxAttributeName;
    
    /**
     * Stores each argument as given, with no null or empty check.
     */
    public PopupTable(String iterator, String attribute, String checkBoxAttributeName) {
        this.iterator = iterator;
        this.attribute = attribute;
        this.checkBoxAttributeName = checkBoxAttributeName;
    }

   
    
    public String getIterator() {
        return iterator;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getCheckBoxAttributeName() {
        return checkBoxAttributeName;
    }
    
}
