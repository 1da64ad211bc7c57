package app.sort;

import app.reflect2.ParameterChecks;

import java.util.Comparator;

/**
 * Stateless singleton comparator that rejects null arguments instead of ordering them, unlike
 * compareNullSafe.
 */
final class NaturalOrder implements Comparator {
	public static final NaturalOrder INSTANCE = new NaturalOrder();

	private NaturalOrder() {
	}

	@Override
	public final int compare(Object first, Object second) {
		Comparable a = (Comparable)first;
		Comparable b = (Comparable)second;
		ParameterChecks.checkParameterNotNull(a, "a");
		ParameterChecks.checkParameterNotNull(b, "b");
		return a.compareTo(b);
	}

	/**
	 * Returns the ReverseOrder singleton, so reversed().reversed() gives INSTANCE back without
	 * allocating.
	 */
	@Override
	public final Comparator<Comparable<Object>> reversed() {
		return (Comparator<Comparable<Object>>)(Comparator)ReverseOrder.INSTANCE;
	}
}
