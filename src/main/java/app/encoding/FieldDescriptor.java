/*
 * Immutable field identity for encoding: a name plus annotations keyed by annotation type.
 * Instances come from of(name), with no annotations, or from the Builder, which collects
 * annotations and snapshots them at build time. Equality and hashing cover both name and
 * annotations, so descriptors that share a name but differ in annotations are distinct.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map<Class<?>, Object> properties;

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns null when no annotation of that type was added; the cast is unchecked but holds
   * because the Builder stores each annotation under its own annotationType.
   */
  public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
    return (T) properties.get(annotationType);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(
        name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static final class Builder {
    private final String name;
    private Map<Class<?>, Object> annotations = null;

    Builder(String name) {
      this.name = name;
    }

    /**
     * Copies the collected map, so later addAnnotation calls on this builder do not change
     * descriptors already built.
     */
    public FieldDescriptor build() {
      return new FieldDescriptor(
          name,
          annotations == null
              ? Collections.<Class<?>, Object>emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(annotations)));
    }

    public <T extends Annotation> Builder addAnnotation(T annotation) {
      if (annotations == null) {
        annotations = new HashMap<>();
      }
      // Adding a second annotation of the same type replaces the first.
      annotations.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
