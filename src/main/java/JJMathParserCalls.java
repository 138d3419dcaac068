/**
 * Hand-written helper class for MathParser: the record of one syntactic lookahead, filled in by
 * jj_save and replayed by jj_rescan_token for error messages.
 */
final class JJMathParserCalls {
    int               gen;
    Token             first;
    int               arg;
    JJMathParserCalls next;
}
