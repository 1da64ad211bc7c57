package io.selvedex.sdk.core;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Mapper;
import io.selvedex.sdk.domain.function.b_2;
import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.functional.Transformer;

/**
 * A value passed through steps: of(supplier).map(...).convert(...) each apply to a value that is
 * there; transform(fallback) gives the value, or the fallback's when a step gave none or threw.
 */
public class Pipeline {
    private final Object value;

    private Pipeline(Object value) {
        this.value = value;
    }

    private static Pipeline run(Step step) {
        try {
            return new Pipeline(step.get());
        } catch (Exception e) {
            AbxLog.w(e, true);
            return new Pipeline(null);
        }
    }

    private interface Step {
        Object get() throws Exception;
    }

    public static Pipeline of(b_2 supplier) {
        return run(supplier::a);
    }

    public Pipeline map(Mapper mapper) {
        return value == null ? this : run(() -> mapper.a(value));
    }

    public Pipeline convert(Converter converter) {
        return value == null ? this : run(() -> converter.a(value));
    }

    public Object transform(Transformer fallback) {
        return value != null ? value : fallback.a();
    }
}
