/**
 * Hand-written lexer class for MathParser: thrown when the input does not fit the grammar. The
 * second form names the token found after currentToken and the token kinds that were expected.
 */
public class ParseException extends Exception {
    Token    currentToken;
    int[][]  expectedTokenSequences;
    String[] tokenImage;

    public ParseException() {
        super();
    }

    public ParseException(Token currentToken, int[][] expectedTokenSequences,
                          String[] tokenImage) {
        super();
        this.currentToken           = currentToken;
        this.expectedTokenSequences = expectedTokenSequences;
        this.tokenImage             = tokenImage;
    }

    public String getMessage() {
        if (currentToken == null) {
            return super.getMessage();
        }

        StringBuffer expected = new StringBuffer();

        for (int i = 0; i < expectedTokenSequences.length; i++) {
            if (i > 0) {
                expected.append(", ");
            }

            for (int j = 0; j < expectedTokenSequences[i].length; j++) {
                if (j > 0) {
                    expected.append(' ');
                }

                expected.append(tokenImage[expectedTokenSequences[i][j]]);
            }
        }

        // The failing token is the one after the last token consumed.
        Token  t     = currentToken.next;
        String found = (t.kind < 5) ? tokenImage[t.kind] : "\"" + t.image + "\"";

        return "Encountered " + found + ". Was expecting one of: " + expected;
    }
}
