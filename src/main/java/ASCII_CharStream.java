import java.io.IOException;
import java.io.InputStream;

/**
 * Hand-written lexer class for MathParser: the static character source. It reads the stream one
 * byte at a time, only when a character is needed, so interactive input works line by line.
 * Up to three characters can be pushed back. A read error counts as end of input (-1).
 */
public class ASCII_CharStream {
    static InputStream inputStream;
    static int[]       pushedBack = new int[3];
    static int         pushedCount;
    static boolean     atEnd;

    public ASCII_CharStream(InputStream stream, int startline, int startcolumn) {
        ReInit(stream, startline, startcolumn);
    }

    /** Line and column are not tracked; the two numbers are ignored. */
    public static void ReInit(InputStream stream, int startline, int startcolumn) {
        inputStream = stream;
        pushedCount = 0;
        atEnd       = false;
    }

    /** Returns the next byte, or -1 at end of input and on every call after it. */
    static int readChar() {
        if (pushedCount > 0) {
            return pushedBack[--pushedCount];
        }

        if (atEnd) {
            return -1;
        }

        int c;

        try {
            c = inputStream.read();
        } catch (IOException e) {
            c = -1;
        }

        if (c == -1) {
            atEnd = true;
        }

        return c;
    }

    /** Pushes c back; the last character pushed back is read first. */
    static void backup(int c) {
        pushedBack[pushedCount++] = c;
    }
}
