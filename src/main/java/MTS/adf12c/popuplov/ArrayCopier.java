/*
 * Static helpers that give MainTable and PopupTable their own arrays. A copy from clone is
 * shallow: the entries are shared and only the array is new, which is enough for strings since
 * they cannot change.
 */
package MTS.adf12c.popuplov;

/**
 * Helper-class that copies the arrays handed to {@link MainTable} and {@link PopupTable}, so that a later change
 * to the caller's array does not reach the table settings.
 */
final class ArrayCopier {

    private ArrayCopier() {
    }

    /**
     * Copies an array.
     * @param array The array to copy (may be null).
     * @return A new array with the same entries, or null when the given array is null.
     */
    static <T> T[] copyArray(T[] array) {
        return (array != null ? array.clone() : null);
    }

    /**
     * Merges arrays into one.
     * @param arrays The arrays to merge; a null array adds no entries.
     * @return A new array holding the entries of the given arrays, in order.
     */
    static String[] mergeArrays(String[]... arrays) {
        int length = 0;
        for (String[] array : arrays) {
            // A null array counts as 0. For example, mergeArrays({"OrderId","ItemId"}, null,
            // {"Quantity"}) gives a length of 3 and the array {"OrderId","ItemId","Quantity"}.
            length += (array != null ? array.length : 0);
        }
        String[] merged = new String[length];
        int position = 0;
        for (String[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, merged, position, array.length);
                position += array.length;
            }
        }
        return merged;
    }
}
