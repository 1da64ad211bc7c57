/*
 * Package-private enum naming four annotation kinds: Paragraph, Span, VerbatimTts and String.
 */
package text.style;

enum AnnotationType {
    Paragraph,
    Span,
    VerbatimTts,
    String
}
