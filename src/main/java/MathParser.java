/*
 * Evaluates arithmetic and bitwise expressions while it parses them, using a single static
 * recursive-descent parser whose rule methods push and pop doubles on the shared argStack.
 * parseString and main feed input to one_line, which descends through logical, sum, term, exp,
 * unary and then element or function, so each level binds tighter than the one above it. Each rule
 * consumes its operator tokens through jj_consume_token, folds the top two stack values and leaves
 * one value net. All parser state is static, so a constructor must set it up once and only ReInit
 * may replace the input afterwards. Error messages are rebuilt from the jj_la1 records and the
 * cached lookahead scans.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * All fields and nearly all methods are static; constructing an instance only serves to initialise
 * that shared state, and at most one construction is allowed per JVM.
 */
public class MathParser implements MathParserConstants {

    /**
     * Returns the value of one expression, or 0 for a blank line or a parse error, which is
     * reported on standard output rather than thrown. For example "2*3" becomes "2*3\n", one_line
     * returns 1 and 6.0 is popped from argStack.
     */
    public static double parseString(String TestString) {
        double Ergebnis     = 0;
        int    switchParse  = 0;
        ByteArrayInputStream MathParserInputStream;

        // The appended newline supplies the line-ending token that one_line consumes after an
        // expression; without it the parser would meet end of input, and consuming kind 4 would
        // fail there.
        String line = TestString + "\n";
        MathParserInputStream = new ByteArrayInputStream(line.getBytes());

        // The stream constructor throws an Error if it runs a second time, so only the first call
        // constructs; every later call rewires the existing token manager through ReInit.
        if (!visited) {
            new MathParser(MathParserInputStream);
            visited = true;
        } else {
            ReInit(MathParserInputStream);
        }

        try {
            switchParse = one_line();

            switch (switchParse) {
            // A -1 from one_line ends the whole JVM through System.exit, not just this call.
            case -1:
                System.exit(0);
                break;
            case 1:
                // Only code 1 leaves a value on the stack; code 0, a bare line end, keeps Ergebnis
                // at 0.
                Ergebnis = argStack.pop().doubleValue();
                break;
            }

        } catch (ParseException E) {
            // Callers receive 0 after this dump, so a parse error cannot be told apart from an
            // expression whose value really is 0.
            System.out.println("MathParser.parseString(): Fehler unterlaufen!");
            System.out.println("Variablenstand: ");
            System.out.println("                TestString = " + TestString);
            System.out.println("                Ergebnis = " + Ergebnis);
            System.out.println("                switch = " + switchParse);
        }

        return Ergebnis;
    }

    /**
     * Interactive loop over standard input: each pass prints the prompt, evaluates one line and
     * prints the result. End of input exits through System.exit, and a parse error is rethrown,
     * which ends main.
     */
    public static void main(String args[]) throws ParseException {
        int        switchParse = 0;

        System.out.println("Durchlaufe die Klasse MathParser.main...");
        // This constructs the single static parser over System.in. parseString would then see
        // visited as false and construct again, hitting the Error, so the two entry points cannot
        // share one JVM.
        new MathParser(System.in);

        while (true) {
            System.out.println("      MathParser");
            System.out.println("      ==========");
            System.out.println("");
            System.out.println("M\u0094gliche Ausdr\u0081cke sind:");
            System.out.println(
                "Verkn\u0081pfungen: +, -, *, /, ^, &=AND, |=OR, **=XOR");
            System.out.println(
                "Funktionen: sin, " + "cos, tan, sqrt, min, max,"
                + " asin, acos, " + "atan, exp, log, not, abs, cot, sec, csc");
            System.out.println("");
            System.out.print("Eingabe: ");
            System.out.flush();

            try {
                // Tokens are taken lazily from the stream, one line's worth per call.
                switchParse = one_line();

                switch (switchParse) {
                case 1:
                    // The value for code 1 is the single value that logical left on argStack.
                    double result = argStack.pop().doubleValue();
                    System.out.println("Ergebnis = " + result);
                    break;
                case -1:
                    System.exit(0);
                    break;
                }

            } catch (ParseException e) {
                System.out.println("Exiting.");
                throw e;
            }
        }
    }

    static double total;
    /**
     * Operand stack shared by every rule method. Each operand rule pushes one value, and each
     * operator pops its right operand first, then its left, and pushes one result, so a complete
     * expression nets exactly one entry.
     */
    static Stack<Double> argStack = new Stack<Double>();
    /**
     * Set once the stream constructor has run, so parseString uses ReInit for every later call.
     */
    static boolean visited = false;

    /**
     * Parses one line and reports what it held: 1 when an expression followed by the line-end
     * token 4 was read and its value is on argStack, -1 when the line starts at end of input (kind
     * 0), 0 for an empty line. Kinds 5, 6, 13, 17 and 19 are the tokens unary and element accept
     * first, so they are the only ones that can start an expression.
     */
    final static public int one_line() throws ParseException {
        switch ((jj_nt.kind)) {
        case 5:
        case 6:
        case 13:
        case 17:
        case 19:
            logical();
            jj_consume_token(4);
            return 1;

        case 0:
            jj_consume_token(0);
            return -1;

        case 4:
            jj_consume_token(4);
            return 0;

        default:
            // Storing the current jj_gen marks this choice point as the one that failed, so
            // generateParseException lists the kinds in mask jj_la1_0[0].
            jj_la1[0] = jj_gen;
            // Kind -1 never matches, so this call always throws the detailed ParseException built
            // from the recorded jj_la1 entries.
            jj_consume_token(-1);
            throw new ParseException();
        }
    }

    /**
     * Lowest-precedence level: a sum followed by any number of kind 10, 11 or 12 operators,
     * applied left to right as bitwise AND, OR and XOR on both operands truncated to long. For
     * example 6.7 with kind 10 and 3 gives 6 & 3 = 2, pushed back as 2.0.
     */
    final static public void logical() throws ParseException {
        Token WhichOne;
        long  LongRight;
        long  LongLeft;

        sum();

        while (true) {

            // This first switch is the loop test: any token other than kinds 10 to 12 ends the
            // chain and leaves the accumulated value on the stack.
            switch ((jj_nt.kind)) {
            case 10:
            case 11:
            case 12:
                break;

            default:
                jj_la1[1] = jj_gen;
                return;
            }

            // The operator token is kept so the operation can be chosen after the right operand
            // has been parsed and pushed.
            switch ((jj_nt.kind)) {
            case 10:
                WhichOne = jj_consume_token(10);
                break;

            case 11:
                WhichOne = jj_consume_token(11);
                break;

            case 12:
                WhichOne = jj_consume_token(12);
                break;

            default:
                jj_la1[2] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }

            sum();

            // The right operand is on top, so it is popped first. longValue truncates toward zero,
            // maps NaN to 0 and clamps values outside the long range.
            LongRight = argStack.pop().longValue();
            LongLeft  = argStack.pop().longValue();

            switch (WhichOne.kind) {
            case 10:
                // The long result is widened back to double, so results above 2^53 may lose their
                // low bits.
                argStack.push(new Double(LongLeft & LongRight));
                break;

            case 11:
                argStack.push(new Double(LongLeft | LongRight));
                break;

            case 12:
                argStack.push(new Double(LongLeft ^ LongRight));
                break;
            }
        }
    }

    /**
     * Additive level: terms joined by kind 5 (add) or kind 6 (subtract) and folded left to right.
     * For example 8-3-2 is computed as (8-3)-2 = 3, not 8-(3-2) = 7.
     */
    final static public void sum() throws ParseException {
        double right;
        double left;
        Token WhichOne;

        term();

        while (true) {

            switch ((jj_nt.kind)) {
            case 5:
            case 6:
                break;

            default:
                jj_la1[3] = jj_gen;
                return;
            }

            switch ((jj_nt.kind)) {
            case 5:
                WhichOne = jj_consume_token(5);
                break;

            case 6:
                WhichOne = jj_consume_token(6);
                break;

            default:
                jj_la1[4] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }

            term();

            // Pop order matters for subtraction: right comes off the top, so left - right keeps
            // the written order.
            right = argStack.pop().doubleValue();
            left  = argStack.pop().doubleValue();

            if (WhichOne.kind == 5) {
                argStack.push(new Double(left + right));
            } else {
                argStack.push(new Double(left - right));
            }
        }
    }

    /**
     * Multiplicative level: kind 7 multiplies and kind 8 divides, left to right. This is double
     * division, so 1/0 yields Infinity and 0/0 yields NaN instead of an exception.
     */
    final static public void term() throws ParseException {
        double right;
        double left;
        Token WhichOne;

        exp();

        while (true) {
            switch ((jj_nt.kind)) {
            case 7:
            case 8:
                break;

            default:
                jj_la1[5] = jj_gen;
                return;
            }

            switch ((jj_nt.kind)) {
            case 7:
                WhichOne = jj_consume_token(7);
                break;

            case 8:
                WhichOne = jj_consume_token(8);
                break;

            default:
                jj_la1[6] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
            }

            exp();

            right = argStack.pop().doubleValue();
            left  = argStack.pop().doubleValue();

            if (WhichOne.kind == 7) {
                argStack.push(new Double(left * right));
            } else {
                argStack.push(new Double(left / right));
            }
        }
    }

    /**
     * Power level: a unary operand, optionally followed by kind 9 and a recursive exp, so powers
     * group to the right. For 2^3^2 the nested call computes 3^2 = 9 first, then Math.pow(2, 9) =
     * 512 is pushed. The sign is handled in unary below this level, so -2^2 gives (-2)^2 = 4.
     */
    final static public void exp() throws ParseException {
        double right;
        double left;

        unary();

        label_1 :
        while (true) {

            // jj_2_1 peeks at the next token without consuming it and is true only when that token
            // is kind 9.
            if (!jj_2_1(Integer.MAX_VALUE)) {
                break label_1;
            }

            // The nested exp absorbs any further kind 9 operators, so after it returns the loop
            // test fails and the body runs at most once per call.
            jj_consume_token(9);
            exp();

            right = argStack.pop().doubleValue();
            left  = argStack.pop().doubleValue();

            argStack.push(new Double(Math.pow(left, right)));
        }
    }

    /**
     * An optional single sign before an element: kind 5 leaves the value unchanged and kind 6
     * negates it. element cannot start with 5 or 6, so a doubled sign such as --3 is a parse
     * error.
     */
    final static public void unary() throws ParseException {
        double value;

        switch ((jj_nt.kind)) {
        case 5:
            jj_consume_token(5);
            element();

            // The value is popped and pushed back unchanged, so the stack still holds exactly one
            // value for this operand.
            value = argStack.pop().doubleValue();
            argStack.push(new Double(value));

            break;

        case 6:
            jj_consume_token(6);
            element();

            value = argStack.pop().doubleValue();
            argStack.push(new Double(-value));

            break;

        case 13:
        case 17:
        case 19:
            element();

            break;

        default:
            jj_la1[7] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
    }

    /**
     * Three operand forms: a parenthesised expression (kind 19, logical, kind 20), a number
     * literal (kind 13) and a function call (kind 17).
     */
    final static public void element() throws ParseException {
        switch ((jj_nt.kind)) {
        case 19:
            jj_consume_token(19);
            // Re-entering logical gives the bracket the full precedence chain, so in (1+2)*3 the
            // sum 3 is complete before term multiplies.
            logical();
            jj_consume_token(20);

            break;

        case 13:
            jj_consume_token(13);

            try {
                // token is now the literal just consumed. Text that Double.valueOf cannot parse
                // pushes NaN, so the expression still evaluates instead of failing.
                double d = Double.valueOf(MathParser.token.image)
                        .doubleValue();
                argStack.push(new Double(d));
            } catch (NumberFormatException e) {
                argStack.push(new Double(Double.NaN));
            }

            break;

        case 17:
            function();

            break;

        default:
            jj_la1[8] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
    }

    /**
     * Parses a name, kind 19, an optional comma-separated list of logical expressions and kind 20,
     * then replaces the argc argument values on argStack with one result. Arguments are pushed
     * left to right before the name is matched case-insensitively, so arity is checked only after
     * the whole call is parsed. For example max(2, 7) pushes 2 and 7, argc becomes 2, both are
     * popped and 7.0 is pushed.
     */
    final static public void function() throws ParseException {
        Token WhichToken;
        String image;
        // argc counts the parsed arguments; it is compared against whole numbers below and rounded
        // to an int for unknown names.
        double argc = 0;
        double args[];
        int argCount;

        jj_consume_token(17);

        // The name must be read now, because the next jj_consume_token moves token on to the
        // opening bracket.
        WhichToken = MathParser.token;
        image      = WhichToken.image;

        jj_consume_token(19);

        // The default branch allows an empty argument list with argc 0; every named function below
        // then fails its arity check, while an unknown name still pushes 0.
        switch ((jj_nt.kind)) {
        case 5:
        case 6:
        case 13:
        case 17:
        case 19:
            logical();

            argc += 1;

            label_2 :
            while (true) {

                // Kind 21 separates arguments; any other token ends the list and must then be the
                // closing kind 20.
                switch ((jj_nt.kind)) {
                case 21:
                    break;

                default:
                    jj_la1[9] = jj_gen;
                    break label_2;
                }

                jj_consume_token(21);
                logical();

                argc += 1;
            }

            break;

        default:
            jj_la1[10] = jj_gen;

            break;
        }

        jj_consume_token(20);

        if (image.equalsIgnoreCase("sin")) {

            // On an arity mismatch a message goes to standard error and a plain ParseException
            // without expected-token details is thrown; the arguments already pushed stay on
            // argStack.
            if (argc != 1) {
                System.err.println("Too many arguments to sin()");
                throw new ParseException();
            } else {
                double val = argStack.pop().doubleValue();
                argStack.push(new Double(Math.sin(val)));
            }
        } else

            if (image.equalsIgnoreCase("cos")) {
                if (argc != 1) {
                    System.err.println("Too many arguments to cos()");
                    throw new ParseException();
                } else {
                    double val = argStack.pop().doubleValue();
                    argStack.push(new Double(Math.cos(val)));
                }
            } else

                if (image.equalsIgnoreCase("tan")) {
                    if (argc != 1) {
                        System.err.println("Too many arguments to tan()");
                        throw new ParseException();
                    } else {
                        double val = argStack.pop().doubleValue();
                        argStack.push(new Double(Math.tan(val)));
                    }
                } else

                    if (image.equalsIgnoreCase("sqrt")) {
                        if (argc != 1) {
                            System.err.println("Too many arguments to sqrt()");
                            throw new ParseException();
                        } else {
                            double val = argStack.pop().doubleValue();
                            argStack.push(new Double(Math.sqrt(val)));
                        }
                    } else

                        if (image.equalsIgnoreCase("min")) {
                            if (argc != 2) {
                                System.err.println(
                                    "Wrong number of " + "arguments to min()");
                                throw new ParseException();
                            } else {
                                // The second argument is on top, so it is popped first into val2,
                                // which keeps Math.min's operands in written order.
                                double val2 = argStack.pop().doubleValue();
                                double val1 = argStack.pop().doubleValue();
                                argStack.push(new Double(Math.min(val1,
                                            val2)));
                            }
                        } else

                            if (image.equalsIgnoreCase("max")) {
                                if (argc != 2) {
                                    System.err.println("Wrong number of "
                                        + "arguments to max()");
                                    throw new ParseException();
                                } else {
                                    double val2 = argStack.pop().doubleValue();
                                    double val1 = argStack.pop().doubleValue();
                                    argStack.push(new Double(Math.max(
                                                val1, val2)));
                                }
                            } else

                                if (image.equalsIgnoreCase("asin")) {
                                    if (argc != 1) {
                                        System.err.println("Wrong number of "
                                            + "arguments to asin()");
                                        throw new ParseException();
                                    } else {
                                        // Math.asin returns NaN for inputs outside [-1, 1], and
                                        // that NaN is pushed like any other value; acos behaves
                                        // the same way.
                                        double val = argStack.pop()
                                                .doubleValue();
                                        argStack.push(
                                            new Double(Math.asin(val)));
                                    }
                                } else

                                    if (image.equalsIgnoreCase("acos")) {
                                        if (argc != 1) {
                                            System.err.println(
                                                "Wrong number of "
                                                + "arguments to acos()");
                                            throw new ParseException();
                                        } else {
                                            double val = argStack.pop()
                                                    .doubleValue();
                                            argStack.push(new Double(
                                                    Math.acos(val)));
                                        }
                                    } else

                                        if (image.equalsIgnoreCase("atan")) {
                                            if (argc != 1) {
                                                System.err.println(
                                                    "Wrong number of "
                                                    + "arguments to atan()");
                                                throw new ParseException();
                                            } else {
                                                double val = argStack.pop()
                                                        .doubleValue();
                                                argStack.push(new Double(
                                                        Math.atan(val)));
                                            }
                                        } else

                                            if (image.equalsIgnoreCase("exp")) {
                                                if (argc != 1) {
                                                    System.err.println(
                                                        "Wrong number of "
                                                        + "arguments to exp()");
                                                    throw new ParseException();
                                                } else {
                                                    double val = argStack.pop()
                                                            .doubleValue();
                                                    argStack.push(new Double(
                                                            Math.exp(val)));
                                                }
                                            } else

                                                if (image.equalsIgnoreCase(
                                                        "log")) {
                                                    if (argc != 1) {
                                                        System.err.println(
                                                            "Wrong number "
                                                            + "of arguments "
                                                            + "to log()");
                                                        throw new ParseException();
                                                    } else {
                                                        double val =
                                                                argStack.pop()
                                                                .doubleValue();

                                                        // log(0) gives -Infinity and a negative argument
                                                        // gives NaN, and either is pushed as the result.
                                                        try {
                                                            argStack.push(
                                                                    new Double(
                                                                        Math
                                                                            .log(val)));
                                                        } catch (ArithmeticException e) {
                                                            System.err.println(
                                                                "ArithmeticException "
                                                                + "in log()");
                                                            throw new ParseException();
                                                        }
                                                    }
                                                } else

                                                    if (image.equalsIgnoreCase(
                                                            "abs")) {
                                                        if (argc != 1) {
                                                            System.err.println(
                                                                "Wrong number "
                                                                + "of arguments "
                                                                + "to abs()");
                                                            throw new ParseException();
                                                        } else {
                                                            double val =
                                                                    argStack.pop()
                                                                    .doubleValue();
                                                            argStack.push(
                                                                    new Double(
                                                                        Math
                                                                            .abs(val)));
                                                        }
                                                    } else

                                                        if (image.equalsIgnoreCase(
                                                                "csc")) {
                                                            if (argc != 1) {
                                                                System.err.println(
                                                                    "Too many "
                                                                    + "arguments "
                                                                    + "to csc()");
                                                                throw new ParseException();
                                                            } else {
                                                                double val =
                                                                        argStack.pop()
                                                                        .doubleValue();
                                                                // The reciprocal of the sine; at val = 0 the sine is
                                                                // 0.0, so the pushed value is Infinity.
                                                                argStack.push(
                                                                        new Double(
                                                                            1
                                                                            /
                                                                            Math
                                                                                .sin(
                                                                                    val)));
                                                            }
                                                        } else

                                                            if (image
                                                                .equalsIgnoreCase(
                                                                    "sec")) {
                                                                if (argc != 1) {
                                                                    System.err
                                                                    .println(
                                                                    "Too many "
                                                                    + "arguments "
                                                                    + "to sec()");
                                                                    throw new ParseException();
                                                                } else {
                                                                    double val =
                                                                        argStack.pop()
                                                                        .doubleValue();
                                                                    // The reciprocal of the cosine, computed in double
                                                                    // arithmetic with no special handling of its zeros.
                                                                    argStack.push(
                                                                        new Double(
                                                                            1
                                                                            /
                                                                            Math
                                                                                .cos(
                                                                                    val)));
                                                                }
                                                            } else

                                                                if (image
                                                                        .equalsIgnoreCase(
                                                                            "cot"))
                                                                {
                                                                    if (argc
                                                                            != 1) {
                                                                        System.err
                                                                                    .println(
                                                                        "Too many "
                                                                        + "arguments "
                                                                        + "to cot()");
                                                                        throw new ParseException();
                                                                    } else {
                                                                        double val =
                                                                            argStack.pop()
                                                                            .doubleValue();
                                                                        // The reciprocal of the tangent; cot(0) divides by
                                                                        // 0.0 and pushes Infinity.
                                                                        argStack.push(
                                                                            new Double(
                                                                                1
                                                                                /
                                                                                Math
                                                                                    .tan(
                                                                                        val)));
                                                                    }
                                                                } else

                                                                    if (
                                                                        image
                                                                            .equalsIgnoreCase(
                                                                                "not"))
                                                                    {
                                                                        if (
                                                                            argc
                                                                                != 1) {
                                                                            System.err
                                                                                    .println(
                                                                            "Wrong number "
                                                                            + "of arguments "
                                                                            + "to not()");
                                                                            throw new ParseException();
                                                                        } else {
                                                                            double val =
                                                                                (
                                                                                argStack.pop())
                                                                                .doubleValue();

                                                                            // Negation with a tolerance: values within 1.0e-5 of
                                                                            // zero count as false and yield 1.0, anything else
                                                                            // yields 0.0. For example not(0.000001) = 1.0 and
                                                                            // not(0.5) = 0.0, and not(NaN) = 0.0 because
                                                                            // comparisons with NaN are false.
                                                                            if (
                                                                                Math
                                                                                    .abs(val)
                                                                                <
                                                                                1.0e-5) {
                                                                                argStack.push(
                                                                                    new Double(
                                                                                        1.0));
                                                                            } else {
                                                                                argStack.push(
                                                                                    new Double(
                                                                                        0.0));
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // unknown function: drop its arguments and yield 0
                                                                        argCount =
                                                                            (int)
                                                                                Math
                                                                                    .round
                                                                                    (
                                                                                    argc);
                                                                        // argc always holds a whole number, so rounding only
                                                                        // converts it; popping exactly argCount values
                                                                        // before pushing 0.0 keeps one result per call on
                                                                        // the stack.
                                                                        args =
                                                                            new double[argCount];

                                                                        for (
                                                                            int i =
                                                                                        0;
                                                                            i
                                                                            <
                                                                            argCount;
                                                                            i++) {
                                                                            args[i] =
                                                                                argStack.pop()
                                                                                    .doubleValue();
                                                                        }

                                                                        switch (
                                                                            argCount) {
                                                                        default:
                                                                            argStack.push(
                                                                                new Double(
                                                                                    0.0));
                                                                        }
                                                                    }
    }

    /**
     * Lookahead for exp's loop: the scan starts at the last consumed token, jj_3_1 walks over
     * unconsumed tokens, and its result is inverted so that true means kind 9 follows. The finally
     * block runs jj_save on every return path, so each scan is recorded for error reporting.
     */
    final static private boolean jj_2_1(int xla) {
        jj_la        = xla;
        jj_lastpos   = jj_scanpos = token;

        try {
            return (!jj_3_1());
        } finally {
            jj_save(0, xla);
        }
    }

    /**
     * The result has inverted sense: true means the scan failed because the next token is not kind
     * 9, false means it matched. Both later branches return false.
     */
    final static private boolean jj_3_1() {
        if (jj_scan_token(9)) {
            return true;
        }

        if ((jj_la == 0) && (jj_scanpos == jj_lastpos)) {
            return false;
        }

        return false;
    }

    /**
     * Holds, for each of the 11 choice points, the jj_gen at which it last fell to its default
     * branch; -1 after initialisation means none has.
     */
    private static final int[] jj_la1       = new int[11];
    /**
     * Bit sets of the token kinds each choice point accepts, indexed like jj_la1, where bit k set
     * means kind k is expected. For example 96 = 2^5 + 2^6 for sum, 384 = 2^7 + 2^8 for term, 7168
     * = 2^10 + 2^11 + 2^12 for logical, 2097152 = 2^21 for the argument comma, and 663648 covers
     * kinds 5, 6, 13, 17 and 19.
     */
    private static final int[] jj_la1_0     = {663665, 7168, 7168, 96, 96, 384,
            384, 663648, 663552, 2097152, 663648};
    /**
     * One cache chain, for the single lookahead routine jj_2_1.
     */
    private static final JJMathParserCalls[] jj_2_rtns = new JJMathParserCalls[1];

    /**
     * True only while jj_rescan_token runs; it switches jj_scan_token into recording expected
     * tokens.
     */
    private static boolean jj_rescan = false;

    /**
     * Counts successful consumes; after more than 100 the cache entries are swept.
     */
    private static int jj_gc = 0;

    /**
     * Sets up the shared state from a byte stream: a character stream whose line and column start
     * at 1, the token manager, and a placeholder token whose next is the first real token. A
     * second construction of either kind prints instructions and throws Error.
     */
    public MathParser(InputStream stream) {
        if (jj_initialized_once) {
            System.out.println(
                "ERROR: Second call to constructor of static parser.  You must");

            System.out.println(
                "       either use ReInit() or set the JavaCC option STATIC to false");

            System.out.println("       during parser generation.");
            throw new Error();
        }

        jj_initialized_once = true;
        jj_input_stream     = new ASCII_CharStream(stream, 1, 1);
        token_source        = new MathParserTokenManager(jj_input_stream);
        token               = new Token();
        // jj_nt always points at the next unconsumed token and is fetched eagerly here, so the
        // first rule method can switch on its kind at once.
        token.next = jj_nt  = MathParserTokenManager.getNextToken();
        jj_gen              = 0;

        // jj_gen starts at 0, so -1 never matches it and no choice point counts as failed.
        for (int i = 0; i < 11; i++) {
            jj_la1[i] = -1;
        }

        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJMathParserCalls();
        }
    }

    /**
     * Restarts on a new stream while keeping the existing character stream and token manager. It
     * passes the jj_input_stream that only the stream constructor sets, so that constructor must
     * have run first; parseString guarantees this through visited.
     */
    public static void ReInit(InputStream stream) {
        ASCII_CharStream.ReInit(stream, 1, 1);
        MathParserTokenManager.ReInit(jj_input_stream);
        token  = new Token();
        token.next = jj_nt = MathParserTokenManager.getNextToken();
        jj_gen = 0;

        for (int i = 0; i < 11; i++) {
            jj_la1[i] = -1;
        }

        // Fresh cache entries discard lookahead records that refer to the previous input.
        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJMathParserCalls();
        }
    }

    /**
     * Alternative setup around an existing token manager; it does not set jj_input_stream.
     */
    public MathParser(MathParserTokenManager tm) {
        if (jj_initialized_once) {
            System.out.println(
                "ERROR: Second call to constructor of static parser.  You must");

            System.out.println(
                "       either use ReInit() or set the JavaCC option STATIC to false");

            System.out.println("       during parser generation.");
            throw new Error();
        }

        jj_initialized_once = true;
        token_source        = tm;
        token               = new Token();
        token.next = jj_nt  = MathParserTokenManager.getNextToken();
        jj_gen              = 0;

        for (int i = 0; i < 11; i++) {
            jj_la1[i] = -1;
        }

        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJMathParserCalls();
        }
    }

    /**
     * Unlike the stream variant this is an instance method, even though it resets the same static
     * state.
     */
    public void ReInit(MathParserTokenManager tm) {
        token_source = tm;
        token        = new Token();
        token.next = jj_nt = MathParserTokenManager.getNextToken();
        jj_gen       = 0;

        for (int i = 0; i < 11; i++) {
            jj_la1[i] = -1;
        }

        for (int i = 0; i < jj_2_rtns.length; i++) {
            jj_2_rtns[i] = new JJMathParserCalls();
        }
    }

    /**
     * Advances one token, reusing tokens already fetched by lookahead through the next chain
     * before asking the token manager for more. A match bumps jj_gen, which makes older jj_la1
     * entries stale, and returns the consumed token. A mismatch rewinds token and jj_nt so the
     * error reports the unconsumed position, then throws.
     */
    final static private Token jj_consume_token(int kind)
        throws ParseException {

        Token oldToken = token;

        if ((token = jj_nt).next != null) {
            jj_nt = jj_nt.next;
        } else {
            jj_nt = jj_nt.next = MathParserTokenManager.getNextToken();
        }

        if (token.kind == kind) {
            jj_gen++;

            // On the 101st match since the last sweep, every cache entry older than jj_gen loses
            // its first pointer, so the tokens it held can be released.
            if ((++jj_gc) > 100) {
                jj_gc = 0;

                for (int i = 0; i < jj_2_rtns.length; i++) {
                    JJMathParserCalls c = jj_2_rtns[i];

                    while (c != null) {

                        if (c.gen < jj_gen) {
                            c.first = null;
                        }

                        c = c.next;
                    }
                }
            }

            return token;
        }

        jj_nt = token;
        token = oldToken;
        // The wanted kind is recorded so generateParseException can add it to the expected set;
        // kind -1 is skipped there.
        jj_kind     = kind;
        throw generateParseException();
    }

    static private boolean jj_initialized_once = false;

    static public MathParserTokenManager token_source;
    static ASCII_CharStream       jj_input_stream;

    /**
     * The token most recently consumed; the rule methods read its image for literals and function
     * names.
     */
    static public Token token;

    /**
     * The next token, not yet consumed; every switch in the rule methods tests its kind.
     */
    static public Token jj_nt;

    static public boolean lookingAhead;

    private static boolean jj_semLA;

    /**
     * Current and furthest positions of a lookahead scan; jj_la is the number of new tokens the
     * scan may still reach.
     */
    private static Token jj_scanpos;
    private static Token jj_lastpos;
    private static int   jj_la;
    /**
     * Counts consumed tokens and serves as the clock that jj_la1 entries and cache gens are
     * compared with.
     */
    private static int   jj_gen;
    /**
     * Moves the lookahead cursor one token and returns true when that token is not the wanted
     * kind, so true means failure. The budget jj_la drops only when the scan reaches a new
     * furthest point, and the token manager is asked only when the chain runs out, so a later
     * consume reuses the fetched tokens.
     */
    final static private boolean jj_scan_token(int kind) {
        int i = 0;

        if (jj_scanpos == jj_lastpos) {
            jj_la--;

            if (jj_scanpos.next == null) {
                jj_lastpos = jj_scanpos = jj_scanpos.next =
                        MathParserTokenManager.getNextToken();
            } else {
                jj_lastpos = jj_scanpos = jj_scanpos.next;
            }
        } else {
            jj_scanpos = jj_scanpos.next;
        }

        // In rescan mode, i becomes the distance from the last consumed token to the cursor, which
        // is the position passed to jj_add_error_token.
        if (jj_rescan) {
            Token tok = token;

            while ((tok != null) && (tok != jj_scanpos)) {
                i++;
                tok = tok.next;
            }

            if (tok != null) {
                jj_add_error_token(kind, i);
            }
        }

        if (jj_scanpos.kind != kind) {
            return true;
        }

        return false;
    }

    /**
     * Advances without checking the kind; jj_gen is bumped but jj_gc is not, so no cache sweep
     * happens here.
     */
    final static public Token getNextToken() {
        if ((token = jj_nt).next != null) {
            jj_nt = jj_nt.next;
        } else {
            jj_nt = jj_nt.next = MathParserTokenManager.getNextToken();
        }

        jj_gen++;
        return token;
    }

    /**
     * Returns the token index steps ahead without consuming anything: 0 is the current token, 1
     * the next. During lookahead it counts from the scan cursor, and any missing tokens are
     * fetched into the chain.
     */
    final static public Token getToken(int index) {
        Token t = lookingAhead ? jj_scanpos : token;

        for (int i = 0; i < index; i++) {

            if (t.next != null) {
                t = t.next;
            } else {
                t = t.next = MathParserTokenManager.getNextToken();
            }
        }

        return t;
    }

    /**
     * The distinct expected-token sequences collected for the error being built.
     */
    private static Vector<int []> jj_expentries =
        new Vector<int []>();

    private static int[] jj_expentry;
    private static int   jj_kind = -1;
    /**
     * Buffer for the current run of expected kinds, one per position; positions of 100 or more are
     * dropped.
     */
    private static int[] jj_lasttokens = new int[100];
    private static int   jj_endpos;

    /**
     * Builds multi-token expected sequences during a rescan. While positions arrive consecutively
     * (pos = jj_endpos + 1) kinds are appended; when the run breaks, the collected prefix is
     * copied into jj_expentry and added unless an identical sequence is already present, and the
     * buffer restarts at pos. The final call with pos 0 flushes the last run without starting a
     * new one.
     */
    private static final void jj_add_error_token(int kind, int pos) {
        if (pos >= 100) {
            return;
        }

        if (pos == (jj_endpos + 1)) {
            jj_lasttokens[jj_endpos++] = kind;
            return;
        } else if (jj_endpos != 0) {
            jj_expentry = new int[jj_endpos];

            for (int i = 0; i < jj_endpos; i++) {
                jj_expentry[i] = jj_lasttokens[i];
            }

            boolean exists = false;

            Enumeration<int []> e = jj_expentries.elements();

            while (e.hasMoreElements()) {
                int[] oldentry = e.nextElement();

                // Linear search: only sequences of equal length are compared, element by element.
                if (oldentry.length == jj_expentry.length) {
                    exists = true;

                    for (int i = 0; i < jj_expentry.length; i++) {

                        if (oldentry[i] != jj_expentry[i]) {
                            exists = false;
                            break;
                        }
                    }

                    if (exists) {
                        break;
                    }
                }
            }

            if (!exists) {
                jj_expentries.addElement(jj_expentry);
            }

            if (pos != 0) {
                jj_lasttokens[(jj_endpos = pos) - 1] = kind;
            }
        }
    }

    /**
     * Collects every kind acceptable at the failure point: the kind passed to the failing
     * jj_consume_token, plus the bits of jj_la1_0 for each choice point whose jj_la1 equals
     * jj_gen, meaning it hit its default since the last consume. For example on "2+" then a line
     * end, unary records entry 7, whose mask 663648 lists kinds 5, 6, 13, 17 and 19.
     */
    final static public ParseException generateParseException() {
        jj_expentries.removeAllElements();

        // One flag per token kind, 0 to 21; each set kind becomes a one-element expected sequence.
        final boolean[] la1tokens = new boolean[22];

        for (int i = 0; i < 22; i++) {
            la1tokens[i] = false;
        }

        if (jj_kind >= 0) {
            la1tokens[jj_kind] = true;
            jj_kind               = -1;
        }

        for (int i = 0; i < 11; i++) {

            if (jj_la1[i] == jj_gen) {

                for (int j = 0; j < 32; j++) {

                    if ((jj_la1_0[i] & (1 << j)) != 0) {
                        la1tokens[j] = true;
                    }
                }
            }
        }

        for (int i = 0; i < 22; i++) {

            if (la1tokens[i]) {
                jj_expentry    = new int[1];
                jj_expentry[0] = i;
                jj_expentries.addElement(jj_expentry);
            }
        }

        jj_endpos = 0;

        // Replaying the cached lookahead scans adds any longer sequences they would have accepted.
        jj_rescan_token();

        // Position 0 flushes the run still in the buffer into jj_expentries.
        jj_add_error_token(0, 0);

        int[][] exptokseq = new int[jj_expentries.size()][];

        for (int i = 0; i < jj_expentries.size(); i++) {
            exptokseq[i] = jj_expentries.elementAt(i);
        }

        return new ParseException(token, exptokseq, tokenImage);
    }

    /**
     * Both tracing hooks have empty bodies, so calling them has no effect.
     */
    final static public void enable_tracing() {}

    final static public void disable_tracing() {}

    /**
     * Replays each cached lookahead whose recorded gen is still ahead of jj_gen, meaning it
     * scanned up to or past the failure point. Each replay starts from its saved first token and
     * limit, with jj_rescan on, so every token it checks is reported to jj_add_error_token.
     */
    private static final void jj_rescan_token() {
        jj_rescan = true;

        for (int i = 0; i < 1; i++) {
            JJMathParserCalls p = jj_2_rtns[i];

            do {

                if (p.gen > jj_gen) {
                    jj_la        = p.arg;
                    jj_lastpos   = jj_scanpos = p.first;

                    switch (i) {
                    case 0:
                        jj_3_1();
                        break;
                    }
                }

                p = p.next;
            } while (p != null);
        }

        jj_rescan = false;
    }

    /**
     * Walks past cache entries that are still valid (gen > jj_gen), appending a new entry if all
     * are, then stores the scan's start token, its limit and a validity gen of jj_gen plus the
     * number of new tokens reached. With xla = Integer.MAX_VALUE the sum wraps, but the
     * subtraction of jj_la undoes it: one scanned token leaves jj_la = xla - 1, so gen = jj_gen +
     * 1.
     */
    private static final void jj_save(int index, int xla) {
        JJMathParserCalls p = jj_2_rtns[index];

        while (p.gen > jj_gen) {

            if (p.next == null) {
                p = p.next = new JJMathParserCalls();
                break;
            }

            p = p.next;
        }

        p.gen   = (jj_gen + xla) - jj_la;
        p.first = token;
        p.arg   = xla;
    }
}
