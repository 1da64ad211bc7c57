package io.selvedex.sdk.dataunit;

/**
 * The type of a DataUnit's value. A key's type is the first word of its name (BOOLEAN_..., LONG_...).
 */
public enum DataType {
    BOOLEAN,
    INT,
    LONG,
    DOUBLE,
    STRING
}
