/*
 * Singleton comparator for ascending order of Comparable values. Kotlin's parameter checks reject
 * null arguments. Its reversed() returns the ReverseOrder singleton instead of building a new
 * comparator.
 */
package app.sort;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

final class NaturalOrder implements Comparator {
	public static final NaturalOrder INSTANCE = new NaturalOrder();

	private NaturalOrder() {
	}

	@Override
	public final int compare(Object first, Object second) {
		Comparable a = (Comparable)first;
		Comparable b = (Comparable)second;
		Intrinsics.checkNotNullParameter(a, "a");
		Intrinsics.checkNotNullParameter(b, "b");
		return a.compareTo(b);
	}

	@Override
	public final Comparator<Comparable<Object>> reversed() {
		return (Comparator<Comparable<Object>>)(Comparator)ReverseOrder.INSTANCE;
	}
}
