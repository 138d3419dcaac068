/**
 * Places a point relative to the triangle PA, PB, PC using three user-written weight terms, one
 * for each vertex. Each term may refer to the angles A, B, C and the sides a, b, c. The
 * constructor first hides function names whose letters look like measures. It then splits each
 * term at the measure letters into text fragments and a parallel list of measure codes. update()
 * measures the triangle, puts the current numbers between the fragments, evaluates each term with
 * MathParser and turns the three values into window coordinates relative to S.
 */
public class TriangleCenter extends PointElement {

    final int MAXLISTELEMENT = 20;

    int numAlphaList;

    int numBetaList;

    int numGammaList;

    int numAlphaListMeasure;

    int numBetaListMeasure;

    int numGammaListMeasure;

    int alphaLength;

    int betaLength;

    int gammaLength;

    PointElement PA, PB, PC;

    int[] alphaListMeasure;

    int[] betaListMeasure;

    int[] gammaListMeasure;

    String[] alphaList;

    String[] betaList;

    String[] gammaList;

    String alpha, beta, gamma;

    String alphaTerm, betaTerm, gammaTerm;

    StringBuffer buffer;

    /**
     * Side lengths a, b, c lie opposite PA, PB, PC (a = |PB PC|), and A, B, C are the angles at
     * PA, PB, PC as angle2D returns them, passed straight to Math.cos and Math.sin. delta is the
     * area; k, r, u, v and phi are intermediate results of update.
     */
    double a, b, c, A, B, C, delta, alphaVal, betaVal, gammaVal, k, r, u, v, phi;

    double Ax, Ay, Bx, By, Cx, Cy, determinante;

    PointElement wA, wB, S, Ox, O;

    // string alpha, beta, gamma <=> gewichtungsfaktoren für
    // die winkelhalbierenden der entsprechenden Punkte A,B,C.
    TriangleCenter(PointElement PA, PointElement PB, PointElement PC,
            String alpha, String beta, String gamma) {

        this.dimension = 0;
        this.dragable = false;

        this.PA = PA;
        this.PB = PB;
        this.PC = PC;
        this.alpha = alpha;
        this.beta = beta;
        this.gamma = gamma;

        // S is where the line wA through PA meets the line wB through PB, and update places the
        // result relative to S.
        wA = new AngleDivider(PB, PA, PC, AngleDivider.AP, 2);
        wB = new AngleDivider(PC, PB, PA, AngleDivider.AP, 2);
        S = new Intersection(PA, wA, PB, wB);
        O = new FixedPoint(0, 0);
        Ox = new FixedPoint(1, 0); // X-Einheits-Achse vom Weltkoordinatensystem

        this.addParent(PA, PB, PC);

        // Masking must come before the split below, since names such as acos, tan, abs or sec
        // contain the measure letters a, b or c and would otherwise be cut apart.
        this.alpha = replaceMathFunctions(this.alpha);

        // Laenge vom Strings alpha,beta,gamma
        alphaLength = this.alpha.length();

        // index ists das Fragment
        this.numAlphaList = 0;
        // Slot 0 holds the text before the first measure letter. Each measure letter stores its
        // code and opens the next fragment, so numAlphaList always equals numAlphaListMeasure. A
        // term may hold at most MAXLISTELEMENT - 1 measure letters. Example: "2*A+b" gives
        // fragments "2*", "+", "" and codes 1, 5.
        this.alphaList = new String[MAXLISTELEMENT];
        this.alphaList[0] = "";

        this.numAlphaListMeasure = 0;
        this.alphaListMeasure = new int[MAXLISTELEMENT];

        this.buffer = new StringBuffer(); // neuer StringBuffer

        // Der Term wird an jedem Mass-Buchstaben in Fragmente zerlegt
        for (int i = 0; i < alphaLength; i++) {

            if (this.alpha.charAt(i) == 'A') {
                this.alphaListMeasure[numAlphaListMeasure++] = 1; // 1 <=> Winkel Alpha                
                this.alphaList[++numAlphaList] = "";
            } else if (this.alpha.charAt(i) == 'B') {
                this.alphaListMeasure[numAlphaListMeasure++] = 2; // 2 <=> Winkel Beta
                this.alphaList[++numAlphaList] = "";                
            } else if (this.alpha.charAt(i) == 'C') {
                this.alphaListMeasure[numAlphaListMeasure++] = 3; // 3 <=> Winkel Gamma
                this.alphaList[++numAlphaList] = "";                
            } else if (this.alpha.charAt(i) == 'a') {
                this.alphaListMeasure[numAlphaListMeasure++] = 4; // 4 <=> Seite a
                this.alphaList[++numAlphaList] = "";
            } else if (this.alpha.charAt(i) == 'b') {
                this.alphaListMeasure[numAlphaListMeasure++] = 5; // 5 <=> Seite b
                this.alphaList[++numAlphaList] = "";                
            } else if (this.alpha.charAt(i) == 'c') {
                this.alphaListMeasure[numAlphaListMeasure++] = 6; // 6 <=> Seite c
                this.alphaList[++numAlphaList] = "";
            } else {
                // Any other character, including a masked function token, is appended to the
                // fragment that is open.
                this.alphaList[numAlphaList] += this.alpha.charAt(i);
            }
        }

        // Restores the function names inside each fragment; the PI substitution is not undone, so
        // PI stays as the number.
        for (int i = 0; i <= numAlphaList; i++) // rückgängig machen
            this.alphaList[i] = reReplaceMathFunctions(this.alphaList[i]);

        // beta and gamma go through the same mask, split and restore steps as alpha.
        this.beta = replaceMathFunctions(this.beta);

        betaLength = this.beta.length();
        this.numBetaList = 0;
        this.betaList = new String[MAXLISTELEMENT];        
        this.betaList[0] = "";

        this.numBetaListMeasure = 0;
        this.betaListMeasure = new int[MAXLISTELEMENT];
        
        this.buffer = new StringBuffer(); // neuer StringBuffer

        for (int i = 0; i < betaLength; i++) {

            if (this.beta.charAt(i) == 'A') {
                this.betaListMeasure[numBetaListMeasure++] = 1; // 1 <=> Winkel Alpha
                this.betaList[++numBetaList] = "";                
            } else if (this.beta.charAt(i) == 'B') {
                this.betaListMeasure[numBetaListMeasure++] = 2; // 2 <=> Winkel Beta
                this.betaList[++numBetaList] = "";
            } else if (this.beta.charAt(i) == 'C') {
                this.betaListMeasure[numBetaListMeasure++] = 3; // 3 <=> Winkel Gamma
                this.betaList[++numBetaList] = "";
            } else if (this.beta.charAt(i) == 'a') {
                this.betaListMeasure[numBetaListMeasure++] = 4; // 4 <=> Seite a
                this.betaList[++numBetaList] = "";
            } else if (this.beta.charAt(i) == 'b') {
                this.betaListMeasure[numBetaListMeasure++] = 5; // 5 <=> Seite b
                this.betaList[++numBetaList] = "";
            } else if (this.beta.charAt(i) == 'c') {
                this.betaListMeasure[numBetaListMeasure++] = 6; // 6 <=> Seite c
                this.betaList[++numBetaList] = "";
            } else {
                this.betaList[numBetaList] += this.beta.charAt(i);
            }
        }

        for (int i = 0; i <= numBetaList; i++) // rückgängig machen
            this.betaList[i] = reReplaceMathFunctions(this.betaList[i]); 

        this.gamma = replaceMathFunctions(this.gamma);

        gammaLength = this.gamma.length();
        this.numGammaList = 0;
        this.gammaList = new String[MAXLISTELEMENT];
        this.gammaList[0] = "";

        this.numGammaListMeasure = 0;
        this.gammaListMeasure = new int[MAXLISTELEMENT];
        
        this.buffer = new StringBuffer(); // neuer StringBuffer

        for (int i = 0; i < gammaLength; i++) {
            if (this.gamma.charAt(i) == 'A') {
                this.gammaListMeasure[numGammaListMeasure++] = 1; // 1 <=> Winkel Alpha
                this.gammaList[++numGammaList] = "";                
            } else if (this.gamma.charAt(i) == 'B') {
                this.gammaListMeasure[numGammaListMeasure++] = 2; // 2 <=> Winkel Beta
                this.gammaList[++numGammaList] = "";
            } else if (this.gamma.charAt(i) == 'C') {
                this.gammaListMeasure[numGammaListMeasure++] = 3; // 3 <=> Winkel Gamma
                this.gammaList[++numGammaList] = "";                
            } else if (this.gamma.charAt(i) == 'a') {
                this.gammaListMeasure[numGammaListMeasure++] = 4; // 4 <=> Seite a
                this.gammaList[++numGammaList] = "";
            } else if (this.gamma.charAt(i) == 'b') {
                this.gammaListMeasure[numGammaListMeasure++] = 5; // 5 <=> Seite b
                this.gammaList[++numGammaList] = "";
            } else if (this.gamma.charAt(i) == 'c') {
                this.gammaListMeasure[numGammaListMeasure++] = 6; // 6 <=> Seite c
                this.gammaList[++numGammaList] = "";
            } else {
                this.gammaList[numGammaList] += this.gamma.charAt(i);
            }
        }

        for (int i = 0; i <= numGammaList; i++) // rückgängig machen
            this.gammaList[i] = reReplaceMathFunctions(this.gammaList[i]);

        // update computes the first position, which is then kept in initx and inity.
        update();
        initx = x;
        inity = y;
     }

    /**
     * Reads the fragment lists, so it may run only after the constructor has filled all three.
     */
    protected void update() {
        a = PB.worldDistance(PC);
        b = PA.worldDistance(PC);
        c = PB.worldDistance(PA);
        A = PA.angle2D(PC, PB);
        B = PB.angle2D(PA, PC);
        C = PC.angle2D(PB, PA);
        delta = PA.worldArea(PA, PB, PC);

        int i = 0;

        alphaTerm = "";    
        // Rebuilds the term by putting each measure's current value after its fragment, then
        // adding the last fragment. Example: fragments "2*", "+", "" with codes 1, 5, A = 0.5 and
        // b = 3 give "2*0.5+3.0".
        while ( i< numAlphaList ) {
            alphaTerm += alphaList[i]+getValue(alphaListMeasure[i]);
            i++;
        }

          alphaTerm += alphaList[numAlphaList];

        try {
            alphaVal = MathParser.parseString(alphaTerm);
        } catch (Exception e) {
            // On a parse failure only a message is printed and alphaVal keeps its value from the
            // previous update (0.0 on the first call), so the point is still placed.
            System.out.println
                ("TriangleCenter: Fehler im MathParser! alphaVal = "+alphaVal);
        }

        i = 0;

        betaTerm = "";    
        while ( i< numBetaList ) {
            betaTerm += betaList[i]+getValue(betaListMeasure[i]);
            i++;
        }

          betaTerm += betaList[numBetaList];
        
          try {
              betaVal = MathParser.parseString(betaTerm);
          } catch (Exception e) {
              System.out.println
                  ("TriangleCenter: Fehler im MathParser! betaVal = "+betaVal);
          }

        i = 0;

        gammaTerm = "";    
        while ( i< numGammaList ) {
            gammaTerm += gammaList[i]+getValue(gammaListMeasure[i]);
            i++;
        }

        gammaTerm += gammaList[numGammaList];

         try {
              gammaVal = MathParser.parseString(gammaTerm);
          } catch (Exception e) {
              System.out.println
                  ("TriangleCenter: Fehler im MathParser! gammaVal = "+gammaVal);
          }

      // k is chosen so that a*k*alphaVal + b*k*betaVal + c*k*gammaVal = 2*delta. r is the same k
      // for weights 1, 1, 1, which is the inradius formula 2*delta/(a+b+c). A zero weighted sum
      // makes k infinite or NaN.
      k = 2 * delta / (a * alphaVal + b * betaVal + c * gammaVal);
        r = 2 * delta / (a + b + c);

        Ax = X_WindowToWorld(this.PA.x);
        Ay = Y_WindowToWorld(this.PA.y);
        Bx = X_WindowToWorld(this.PB.x);
        By = Y_WindowToWorld(this.PB.y);
        Cx = X_WindowToWorld(this.PC.x);
        Cy = Y_WindowToWorld(this.PC.y);
          // determinante is the cross product (B-A)x(C-A) in world coordinates. Its sign gives the
          // triangle's winding and chooses which way along side PB-PC phi is measured, so the
          // local frame turns with the triangle.
          determinante = (Bx - Ax) * (Cy - Ay) - (Cx - Ax) * (By - Ay);       
           
        if (determinante > 0) {        
            phi = O.angle2D(difference (PC,PB),Ox );
        } else {
            phi = O.angle2D(difference (PB,PC),Ox );
        }
              
        // u and v are offsets from S in a frame rotated by phi. v = k*alphaVal - r, and u combines
        // the excess over r of the weighted distances with angle C. Example: weights 1, 1, 1 give
        // k = r, so u = v = 0 and the point falls on S.
        u = -(k * betaVal - r + (k * alphaVal - r) * Math.cos(C)) / Math.sin(C);
        v = k * alphaVal - r;

        // Rotates (u, v) by phi, adds S in world coordinates and converts the result back to
        // window coordinates; with phi = 0 this is simply S plus (u, v).
        x = X_WorldToWindow(u * Math.cos(phi) - v * Math.sin(phi)
                + X_WindowToWorld(S.x));
        y = Y_WorldToWindow(u * Math.sin(phi) + v * Math.cos(phi)
                + Y_WindowToWorld(S.y));
    }

    private double getValue(int p) { 
    // A B C a b c <=> Winkel A,B,C & Seite a,b,c
    // p = 1 2 3 = Winkel
    // p = 4 5 6 = Seiten

        switch (p) {
            case 1:
                return A;
            case 2:
                return B;
            case 3:
                return C;
            case 4:
                return a;
            case 5:
                return b;
            case 6:
                return c;
            default:
                // Codes outside 1..6 give Double.MAX_VALUE; the constructor stores only 1 to 6, so
                // the lists it builds never reach this case.
                return Double.MAX_VALUE;
        }
    }

    // asin, acos, atan vor sin, cos, tan ersetzen, da diese darin enthalten sind
    private String replaceMathFunctions (String in) {
        // Each function name becomes a token of §, digits and $, none of which is a measure
        // letter, and PI becomes a plain number.
        return MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString (in, "asin", "§06§"),
                                                        "acos","§07§"),
                                        "atan","§08§"),
                                         "sin","§01§"),
                                        "cos","§02§"),
                        "tan","§03§"),
         "sec","§04§"),
        "max","§05§"),
         "abs","§09§"),
        "PI","3.14159"),
      "csc","§10§"),
        "cot","§11$");         
    }

    private String reReplaceMathFunctions (String in) {
        // Maps each token back to its function name; because the tokens are all distinct, the
        // order of these replacements does not matter.
        return MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString(MathFunc.replaceSubString (in, "§01§","sin"),
                                                        "§02§","cos"),
                                        "§03§","tan"),
                                         "§04§","sec"),
                                        "§05§","max"),
                        "§06§","asin"),
         "§07§","acos"),
        "§08§","atan"),
         "§09§","abs"),
        "§10§","csc"),
        "§11$","cot");        
    }
    
}
