/**
 * Hand-written lexer interface for MathParser: the printable image of each token kind 0..21,
 * used in ParseException messages. Kinds 1-3 are skipped by the lexer, kinds 14-16 are not
 * produced, and kind 18 marks a character that belongs to no token.
 */
public interface MathParserConstants {
    String[] tokenImage = {
        "<EOF>", "\" \"", "\"\\t\"", "\"\\r\"", "\"\\n\"",
        "\"+\"", "\"-\"", "\"*\"", "\"/\"", "\"^\"",
        "\"&\"", "\"|\"", "\"**\"", "<NUMBER>", "<UNUSED>",
        "<UNUSED>", "<UNUSED>", "<FUNCTION>", "<INVALID>", "\"(\"",
        "\")\"", "\",\""
    };
}
