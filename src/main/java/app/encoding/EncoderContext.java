/*
 * Receives named values for encoding; each typed method takes a FieldDescriptor and returns an
 * EncoderContext so calls can be chained, and any may throw IOException.
 */
package app.encoding;

import java.io.IOException;

public interface EncoderContext {

  EncoderContext add(FieldDescriptor field, Object value) throws IOException;

  EncoderContext addInt(FieldDescriptor field, int value) throws IOException;

  EncoderContext addLong(FieldDescriptor field, long value) throws IOException;

  EncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
