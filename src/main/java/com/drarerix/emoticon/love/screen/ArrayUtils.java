/*
 * Copies a slice of an array into a new ArrayList, throwing NullPointerException for a null array
 * and IllegalArgumentException for bounds that do not fit.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;

public final class ArrayUtils {

    public static <E> ArrayList<E> toArrayList(E[] elements, int start, int end) {
        if (elements == null) {
            throw new NullPointerException();
        } else if (start >= 0 && start <= end && end <= elements.length) {
            ArrayList<E> list = new ArrayList<>(end - start);

            for(int i = start; i < end; ++i) {
                list.add(elements[i]);
            }
            return list;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
