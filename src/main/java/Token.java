/**
 * Hand-written lexer class for MathParser: one token of the input. kind is the token kind
 * (see MathParserConstants), image the text read for it, next the following token once the
 * parser has fetched it.
 */
public class Token {
    int    kind;
    String image;
    Token  next;
}
