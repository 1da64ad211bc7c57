/*
 * Abstract base whose subclasses must supply a name through getName.
 */
package naming;

public abstract class Named {
    public abstract String getName();
}
