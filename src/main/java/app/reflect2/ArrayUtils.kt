package app.reflect2

import java.util.Arrays

object ArrayUtils {
    private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    // copies the collection into a new array, trimmed to the number of elements read
    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // Both size and iteration are checked; the collection may yield fewer elements than it
        // reports. Empty input returns the shared zero-length array.
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        }

        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                // check if we are complete
                if (iterator.hasNext() == false) {
                    return result
                }
                // check if size was bad
                var newCapacity = (3 * i + 1).ushr(1)
                if (newCapacity <= i) {
                    newCapacity = if (i < 2147483645) 2147483645 else throw OutOfMemoryError()
                }
                result = Arrays.copyOf(result, newCapacity)
            } else if (iterator.hasNext() == false) {
                // The iterator ended early, so the array is trimmed to the count read.
                return Arrays.copyOf(result, i)
            }
        }
    }

    // if array is large enough for a collection
    // input array is filled, and the element after the last one is set to null
    // otherwise, a new array of the same component type is created
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun toArray(collection: Collection<*>, arg: Array<Any?>): Array<Any?> {
        var a = arg
        val size = collection.size
        if (size == 0) {
            if (a.size > 0) {
                // A null in the first slot marks the end of the contents.
                a[0] = null
            }
            return a
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (a.size > 0) {
                a[0] = null
            }
            return a
        }

        // The new array keeps the caller's component type.
        var result = if (size <= a.size) {
            // use given array
            a
        } else {
            // create a new array
            java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                // check if we are complete
                if (iterator.hasNext() == false) {
                    return result
                }
                // check if size was bad
                var newCapacity = (3 * i + 1).ushr(1)
                if (newCapacity <= i) {
                    newCapacity = if (i < 2147483645) 2147483645 else throw OutOfMemoryError()
                }
                result = Arrays.copyOf(result, newCapacity)
            } else if (iterator.hasNext() == false) {
                // The caller's array is returned at its own length. E.g. 3 elements into length 5
                // sets a[3] to null and leaves a[4] as it was.
                if (result === a) {
                    a[i] = null
                    return a
                }
                return Arrays.copyOf(result, i)
            }
        }
    }
}
