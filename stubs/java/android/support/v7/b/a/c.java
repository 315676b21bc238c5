package android.support.v7.b.a;

import java.util.Arrays;

/**
 * Stand-in for the obfuscated support-library array helper that a_2 (same package) calls:
 * a(array, size, element) puts element at index size, growing the array first if it is full,
 * and returns the array that holds it.
 */
final class c {
    static int[] a(int[] array, int currentSize, int element) {
        if (currentSize >= array.length) {
            array = Arrays.copyOf(array, currentSize * 2 + 1);
        }
        array[currentSize] = element;
        return array;
    }

    static <T> T[] a(T[] array, int currentSize, T element) {
        if (currentSize >= array.length) {
            array = Arrays.copyOf(array, currentSize * 2 + 1);
        }
        array[currentSize] = element;
        return array;
    }
}
