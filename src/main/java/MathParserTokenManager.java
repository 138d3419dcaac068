/**
 * Hand-written lexer class for MathParser: splits the static ASCII_CharStream into tokens. The
 * kinds are the numbers MathParser switches on; see MathParserConstants.tokenImage. Blank, tab
 * and carriage return are skipped, a newline is a token (kind 4). A character that starts no
 * token comes back as kind 18, which the parser rejects with a ParseException.
 */
public class MathParserTokenManager {

    public MathParserTokenManager(ASCII_CharStream stream) {
    }

    /** The character stream is static, so there is nothing to reset here. */
    public static void ReInit(ASCII_CharStream stream) {
    }

    /** Returns a new token; at end of input it returns kind 0 on every call. */
    public static Token getNextToken() {
        Token        t     = new Token();
        StringBuffer image = new StringBuffer();
        int          c     = ASCII_CharStream.readChar();

        while ((c == ' ') || (c == '\t') || (c == '\r')) {
            c = ASCII_CharStream.readChar();
        }

        if (c == -1) {
            t.kind  = 0;
            t.image = "";
            return t;
        }

        image.append((char) c);

        switch (c) {
        case '\n': t.kind = 4;  break;
        case '+':  t.kind = 5;  break;
        case '-':  t.kind = 6;  break;
        case '/':  t.kind = 8;  break;
        case '^':  t.kind = 9;  break;
        case '&':  t.kind = 10; break;
        case '|':  t.kind = 11; break;
        case '(':  t.kind = 19; break;
        case ')':  t.kind = 20; break;
        case ',':  t.kind = 21; break;

        case '*':
            // Longest match: ** (XOR) wins over *.
            c = ASCII_CharStream.readChar();

            if (c == '*') {
                image.append('*');
                t.kind = 12;
            } else {
                ASCII_CharStream.backup(c);
                t.kind = 7;
            }

            break;

        default:
            if (isDigit(c) || (c == '.')) {
                t.kind = number(c, image);
            } else if (isLetter(c)) {
                while (isLetter(c = ASCII_CharStream.readChar()) || isDigit(c)) {
                    image.append((char) c);
                }

                ASCII_CharStream.backup(c);
                t.kind = 17;
            } else {
                t.kind = 18;
            }
        }

        t.image = image.toString();
        return t;
    }

    /**
     * Reads the rest of an unsigned number that starts with c (already in image):
     * D+ ("." D*)? or "." D+, then an optional exponent [eE][+-]?D+. Returns 13, or 18 for a
     * lone ".". An "e" without exponent digits is pushed back and left to the next token.
     */
    private static int number(int c, StringBuffer image) {
        int n;

        if (c == '.') {
            n = ASCII_CharStream.readChar();

            if (!isDigit(n)) {
                ASCII_CharStream.backup(n);
                return 18;
            }

            image.append((char) n);
            n = digits(image);
        } else {
            n = digits(image);

            if (n == '.') {
                image.append('.');
                n = digits(image);
            }
        }

        if ((n == 'e') || (n == 'E')) {
            int     s    = ASCII_CharStream.readChar();
            boolean sign = (s == '+') || (s == '-');
            int     d    = sign ? ASCII_CharStream.readChar() : s;

            if (isDigit(d)) {
                image.append((char) n);

                if (sign) {
                    image.append((char) s);
                }

                image.append((char) d);
                n = digits(image);
            } else {
                ASCII_CharStream.backup(d);

                if (sign) {
                    ASCII_CharStream.backup(s);
                }
            }
        }

        ASCII_CharStream.backup(n);
        return 13;
    }

    /** Appends digits to image and returns the first character after them. */
    private static int digits(StringBuffer image) {
        int c;

        while (isDigit(c = ASCII_CharStream.readChar())) {
            image.append((char) c);
        }

        return c;
    }

    private static boolean isDigit(int c) {
        return (c >= '0') && (c <= '9');
    }

    private static boolean isLetter(int c) {
        return ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || (c == '_');
    }
}
