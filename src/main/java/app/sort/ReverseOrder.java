/*
 * Singleton comparator for descending order: it compares the second argument to the first, so
 * compare(1, 2) is positive. Null arguments are rejected, and reversed() returns the NaturalOrder
 * singleton.
 */
package app.sort;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class ReverseOrder implements Comparator {
	public static final ReverseOrder INSTANCE = new ReverseOrder();

	private ReverseOrder() {
	}

	@Override
	public final int compare(Object first, Object second) {
		Comparable a = (Comparable)first;
		Comparable b = (Comparable)second;
		Intrinsics.checkNotNullParameter(a, "a");
		Intrinsics.checkNotNullParameter(b, "b");
		return b.compareTo(a);
	}

	@Override
	public final Comparator<Comparable<Object>> reversed() {
		return (Comparator<Comparable<Object>>)(Comparator)NaturalOrder.INSTANCE;
	}
}
