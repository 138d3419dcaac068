public class Layoff extends PointElement {
    PointElement A,C,D,E,F;

    Layoff( PointElement A, PointElement C, PointElement D, PointElement E, PointElement F) {
        // Layoff ist ein Punkt (Dimension 0)
        dimension=0;
        this.A=A;
        this.C=C;
        this.D=D;
        this.E=E;
        this.F=F;

        // AP is taken from A only when A, C and D all share the same AP.
        if ((A.AP==C.AP)&&(C.AP==D.AP)) AP=A.AP;

        addParent(A,C,D,E,F);
        update();
    }

    /**
     * Sets this point to A + (D - C)·|EF|/|CD|. Example: C=(0,0), D=(2,0), |EF|=3, A=(1,1) gives
     * λ=1.5 and the point (4,1).
     */
    protected void update() {
        // Länge EF in Richtung CD von A aus abtragen
        double lambdaMuss=(E.distance(F))/(C.distance(D));
        to(D).minus(C);
        times(lambdaMuss).plus(A);
    }
}
