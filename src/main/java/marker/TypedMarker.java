/*
 * Empty generic interface with a type parameter T and no methods.
 */
package marker;

public interface TypedMarker<T> {
}
