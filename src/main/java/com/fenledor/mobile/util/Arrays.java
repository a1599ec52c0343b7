/*
 * Reports whether an array contains an element equal to the given one.
 */
package com.fenledor.mobile.util;

public class Arrays {

    public static boolean contain(Object[] array, Object element) {
        boolean result = false;
        // A null or empty array counts as not containing the element.
        if (array == null || array.length == 0)
            return result;

        for (Object ele : array) {
            // Each entry's own equals decides the match, and the scan stops at the first match.
            if (ele.equals(element)) {
                return true;
            }
        }

        return result;
    }
}
