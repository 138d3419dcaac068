import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class MathParserTest {

    private static final double EPS = 1e-9;

    /**
     * The calculator loop prints one result per expression line and none for an empty line. The
     * input ends with a bad line, because end of input calls System.exit. main runs in its own
     * class loader: the parser is static and allows one constructor call per JVM.
     */
    @Test
    void mainPrintsOneResultPerLine() throws Exception {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("2+3*4\n\nsin(0)+max(2,5)\n2+*3\n".getBytes()));
        System.setOut(new PrintStream(out, true));
        try {
            URL classes = MathParser.class.getProtectionDomain().getCodeSource().getLocation();
            ClassLoader loader = new URLClassLoader(new URL[] {classes}, null);
            Method main = loader.loadClass("MathParser").getMethod("main", String[].class);
            InvocationTargetException e = assertThrows(InvocationTargetException.class,
                    () -> main.invoke(null, (Object) new String[0]));
            assertEquals("ParseException", e.getCause().getClass().getName());
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        List<String> results = new ArrayList<String>();
        Matcher m = Pattern.compile("Ergebnis = (\\S+)").matcher(out.toString());
        while (m.find()) {
            results.add(m.group(1));
        }
        assertEquals(List.of("14.0", "5.0"), results);
        assertTrue(out.toString().trim().endsWith("Exiting."));
    }

    @Test
    void precedenceAndAssociativity() {
        assertEquals(512, MathParser.parseString("2^3^2"), EPS);
        assertEquals(4, MathParser.parseString("-2^2"), EPS);
        assertEquals(3, MathParser.parseString("10-4-3"), EPS);
        assertEquals(1, MathParser.parseString("2**3"), EPS);
        assertEquals(7, MathParser.parseString("5|2"), EPS);
        assertEquals(1, MathParser.parseString("5.7&3"), EPS);
    }

    @Test
    void functionsWithOneAndTwoArguments() {
        assertEquals(0, MathParser.parseString("SIN(0)"), EPS);
        assertEquals(4, MathParser.parseString("sqrt(16)"), EPS);
        assertEquals(3, MathParser.parseString("min(3,4)"), EPS);
        assertEquals(5, MathParser.parseString("max(2,5)"), EPS);
        assertEquals(1, MathParser.parseString("not(0)"), EPS);
        assertEquals(0, MathParser.parseString("not(1)"), EPS);
        // An unknown name yields 0 and parsing goes on; a wrong arity is a parse error.
        assertEquals(1, MathParser.parseString("foo(1,2,3)+1"), EPS);
        assertEquals(0, MathParser.parseString("min(1)+1"), EPS);
    }

    @Test
    void numberForms() {
        assertEquals(1.5, MathParser.parseString(".5+1"), EPS);
        assertEquals(1, MathParser.parseString("1.0E-4*10000"), EPS);
        assertEquals(2000, MathParser.parseString("2e3"), EPS);
    }

    /** Parse errors, also from a character no token starts with, give 0 instead of throwing. */
    @Test
    void badInputGivesZero() {
        assertEquals(0, MathParser.parseString("2+*3"), EPS);
        assertEquals(0, MathParser.parseString("7 % 2"), EPS);
        assertEquals(0, MathParser.parseString("--2"), EPS);
    }
}
