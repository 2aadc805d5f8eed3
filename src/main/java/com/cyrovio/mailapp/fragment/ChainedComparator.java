/*
 * Compares with a list of comparators in order, letting the first one that tells the items apart
 * decide the result.
 */
package com.cyrovio.mailapp.fragment;

import java.util.Comparator;
import java.util.List;

public class ChainedComparator<T> implements Comparator<T> {

    private List<Comparator<T>> comparators;

    public ChainedComparator(List<Comparator<T>> comparators) {
        this.comparators = comparators;
    }

    public int compare(T o1, T o2) {
        int result = 0;
        // Example: if the first comparator returns 0 and the second returns -1, the result is -1;
        // an empty list makes every pair compare as equal.
        for (Comparator<T> cp : comparators) {
            result = cp.compare(o1, o2);
            if (result != 0) {
                break;
            }
        }
        return result;
    }

}
