/*
 * Traces the path of a dependent point L while a generator walks along a source. The source is a
 * line through G1 and G2, circle C, another locus, a curve or a conic, and type, set by the chosen
 * constructor, picks among them. update moves the generator to each sample and lets its dependants
 * recompute. It stores L's window position as ints, then puts the generator back and recomputes
 * again. doBackup and undoBackup copy these arrays, pointToCurve snaps a point onto the stored
 * path, and show draws it as a polyline clipped to the applet area.
 */
import java.awt.Graphics;

public class LocusElement extends Element {
    
	/**
	 * R1 and R2 are helper points used only by type 1 to hold the two ends of the sampled range.
	 */
	PointElement L,G,G1,G2,R1,R2;	// L ist abhängiger Punkt, G ist Generator
    CircleElement C;
    Dragable locusSlider;	// Generator der locusSlider sein soll
    Conic sourceConic;		// Generator der sourceConic sein soll
    LocusElement sourceLocus;	// Generator der sourceLocus sein soll
    CurveElement curve;
    /**
     * Types 1 and 2 divide by num−1, so they need at least two samples.
     */
    int num;				// Anzahl Punkte
    /**
     * One truncated window pixel position of L per sample; the arrays are sized once and never
     * reallocated.
     */
    int[] xLocus,yLocus;
    int[] xLocusBackup,yLocusBackup;
    int type;				// = 1,2,3,4 oder 5 (siehe update()-Methode)
    double  alpha, deltaX, deltaY;
    /**
     * oldX and oldY keep the generator's position during sampling so it can be restored.
     */
    double  oldX, oldY, dx, dy, ac, as,startValue;
    Element[] V; int numV;
    
    /**
     * Type 1: G is sampled along the line of G1 and G2. Only L, G1 and G2 become parents, not G.
     */
    LocusElement(PointElement L, PointElement G, PointElement G1, PointElement G2, int num, Element[] V, int numV) {  //Gerade
        
    	dimension=1;
        type=1;
        this.V=V; this.numV=numV;
        this.L=L;
        this.G=G;
        this.G1=G1;
        this.G2=G2;
        this.num=num;
        xLocus=new int[this.num];
        yLocus=new int[this.num];
        xLocusBackup=new int[this.num];
        yLocusBackup=new int[this.num];
        addParent(this.L,this.G1,this.G2);
        R1=new PointElement(0.0,0.0, 0.0);
        R2=new PointElement(0.0,0.0, 0.0);
        update();
    } 

    LocusElement(PointElement L, PointElement G, CircleElement C, int num, Element[] V, int numV) {  //Kreis
    	
    	dimension=1;
        type=2;
        this.V=V; this.numV=numV;
        this.L=L;
        this.G=G;
        this.C=C;
        this.num=num;
        // The angular step makes the first and last samples coincide; num=5 gives π/2, so the
        // angles are 0, π/2, π, 3π/2 and 2π.
        alpha= 2*Math.PI / (this.num-1); 
        xLocus=new int[this.num];
        yLocus=new int[this.num];
        xLocusBackup=new int[this.num];
        yLocusBackup=new int[this.num];
        addParent(this.L,this.C);
        update();
    }

	/**
	 * Type 3 takes its sample count from the source locus, so both arrays can be read index by
	 * index.
	 */
	LocusElement(PointElement L, Dragable locusSlider, LocusElement sourceLocus, Element[] V, int numV) { 	//Ort
        	dimension=1;
        	this.L=L;
        	type=3;
        	this.V=V; this.numV=numV;
        	this.locusSlider=locusSlider;
        	this.sourceLocus=sourceLocus;
        	num=this.sourceLocus.num;
        	xLocus=new int[num];
        	yLocus=new int[num];
        	xLocusBackup=new int[num];
        	yLocusBackup=new int[num];
        	addParent(this.L,this.sourceLocus);
        	update();                
	}

    /**
     * Type 4 samples row 0 of the curve's point arrays.
     */
    LocusElement(PointElement L, Dragable locusSlider, CurveElement curve, Element[] V, int numV) { 	//Kurve
        dimension=1;
        this.L=L;
        type=4;
        this.V=V; this.numV=numV;
        this.locusSlider=locusSlider;
        this.curve=curve;
        num=this.curve.num;
        xLocus=new int[num];
        yLocus=new int[num];
        xLocusBackup=new int[num];
        yLocusBackup=new int[num];
        addParent(this.L,this.curve);
        update();                

    }    
    
    LocusElement(PointElement L, Dragable locusSlider, Conic sourceConic, Element[] V, int numV) { 	//Kegelschnitt
        
        dimension=1;
        this.L=L;
        type=5;
        this.V=V; this.numV=numV;
        this.locusSlider=locusSlider;
        this.sourceConic=sourceConic;
        num=this.sourceConic.num;
        xLocus=new int[num];
        yLocus=new int[num];
        xLocusBackup=new int[num];
        yLocusBackup=new int[num];
        addParent(this.L,this.sourceConic);
        update();                
    }
    
    public String toString(){ 
        return "["+name+": "+L+" "+G+"]"; 
    }
    
    /**
     * Copies values into the preallocated backup arrays; undoBackup copies them back in the same
     * way.
     */
    protected void doBackup() {
        for(int i=0; i<num; i++) {
            xLocusBackup[i]=xLocus[i];
            yLocusBackup[i]=yLocus[i];
        }
    }
    
    protected void undoBackup() {
        for(int i=0; i<num; i++) {
            xLocus[i]=xLocusBackup[i];
            yLocus[i]=yLocusBackup[i];
        }
    }
    
    /**
     * Only types 1 and 2 check their parents; every other type reports false.
     */
    protected boolean backupDefined() { 
        switch(type) {
        	case 1: if(L.backupDefined() && G.backupDefined() && G1.backupDefined() && G2.backupDefined()) return true;
			return false;
        	case 2: if(L.backupDefined() && G.backupDefined() && C.backupDefined()) return true;
			return false;
        	default: return false;
	}
    }
    
    protected void translate(double dx, double dy) {
        update();
    }
    
    /**
     * Every case follows one pattern: save the generator, then for each sample move it and mark
     * and update its children so L is recomputed, and read L. Finally restore the generator and
     * update once more, so the rest of the construction ends as it began.
     */
    protected void update() {
        switch(type) {
            case 1:  // Gerade
                R1.toRandKoordinate(G1,G2);
                R2.toRandKoordinate(G2,G1);
                // Samples run from R2 to R1 inclusive; with R2.x=0, R1.x=100 and num=11, deltaX is
                // 10 and x takes 0, 10, …, 100.
                deltaX = (R1.x-R2.x)/(num-1);
                deltaY = (R1.y-R2.y)/(num-1);
                oldX=G.x; oldY=G.y;		// speichere aktuelle Koordinaten
                for(int i=0; i<num; i++) {
			G.drag(R2.x+i*deltaX, R2.y+i*deltaY);
			G.markChilds();
			// This locus depends on L, so markChilds on G would mark it too; clearing its own mark
			// keeps updateChilds from re-entering this update.
			marked=false;
			G.updateChilds();
                    	// The cast truncates toward zero rather than rounding.
                    	xLocus[i]=(int)L.x;
                    	yLocus[i]=(int)L.y;
                }
                G.drag(oldX,oldY);	// takeOld Coord (Endzustand)
		G.markChilds();
                marked=false;
		G.updateChilds();
                return;
            case 2:  	// Kreis
                oldX=G.x; oldY=G.y;  // speichere Koordinaten
		// G's offset from the centre is rotated by i·alpha, so every sample keeps G's current
		// radius; at π/2 an offset of (10,0) becomes (0,10).
		dx=G.x-C.Center.x;
		dy=G.y-C.Center.y;
                for(int i=0; i<num; i++) {
		    ac=Math.cos(i*alpha); 
		    as=Math.sin(i*alpha);
		    G.drag(C.Center.x+ac*dx-as*dy, C.Center.y+as*dx+ac*dy);
		    G.markChilds();
		    marked=false;
		    G.updateChilds();
                    xLocus[i]=(int)L.x;
		    yLocus[i]=(int)L.y;
                }
		G.drag(oldX,oldY);  // stelle Koordinaten wieder her
               	G.markChilds();
               	marked=false;
		G.updateChilds();
               	return;
            case 3: 	// Ort
                // Types 3 to 5 write coordinates straight into the slider, bypassing any
                // constraint its drag would apply.
                oldX=locusSlider.x; oldY=locusSlider.y;
                for(int i=0; i<num; i++) {
                    locusSlider.x=sourceLocus.xLocus[i];
                    locusSlider.y=sourceLocus.yLocus[i];
              	                       locusSlider.markChilds();
               	                       marked=false;
                    locusSlider.updateChilds();
                    xLocus[i]=(int)L.x;
                    yLocus[i]=(int)L.y;
                }
                locusSlider.x=oldX; locusSlider.y=oldY;
               	locusSlider.markChilds();
               	marked=false;
                locusSlider.updateChilds();
		return;
            case 4: 	// Kurve
               	oldX=locusSlider.x; oldY=locusSlider.y;
                for(int i=0; i<num; i++) {
               	    	locusSlider.x=curve.xPoint[0][i];
               	    	locusSlider.y=curve.yPoint[0][i];
               	    	locusSlider.markChilds();
               	    	marked=false;
               	   	locusSlider.updateChilds();
               	    xLocus[i]=(int)L.x;
               	    	yLocus[i]=(int)L.y;
               } 
               	locusSlider.x=oldX; locusSlider.y=oldY;
               	locusSlider.markChilds();
               	marked=false;
               locusSlider.updateChilds();
               	return;
            case 5:   // Kegelschnitt
               	oldX=locusSlider.x; oldY=locusSlider.y;
               	for(int i=0; i<num; i++) {
               		locusSlider.x=sourceConic.xPoint[i];
				locusSlider.y=sourceConic.yPoint[i];
				locusSlider.markChilds();
				marked=false;
               			locusSlider.updateChilds();
				xLocus[i]=(int)L.x;
				yLocus[i]=(int)L.y;
               	}
               	locusSlider.x=oldX; locusSlider.y=oldY;
               		locusSlider.markChilds();
               		marked=false;
		locusSlider.updateChilds();
              	return;
        	default: return;
        }
    }
    
    /**
     * Finds the nearest stored sample to P. For an interior sample it tries ten points toward the
     * nearer neighbour and keeps the closest, then writes the result into P's coordinates.
     */
    public void pointToCurve(PointElement P) {
        double dist, mindist=Double.MAX_VALUE;
        int j=0;
        double x_=P.x, y_=P.y;
        
        for(int i=0; i<num; i++) {
            dist=Math.sqrt((xLocus[i]-P.x)*(xLocus[i]-P.x)+(yLocus[i]-P.y)*(yLocus[i]-P.y));
            if (dist<mindist) {
                j=i;
                mindist=dist;
                x_=xLocus[i];
                y_=yLocus[i];
            }
        }
        
        // The first and last samples lack a neighbour on one side, so they are used without
        // refinement.
        if(j==0 ||j==num-1) {
            P.x=x_; P.y=y_;
            return;
        } 
        
        // detekt. nächsten Punkt besser
        double dx, dy;
        if(Math.sqrt(Math.pow(xLocus[j-1]-P.x,2)+Math.pow(yLocus[j-1]-P.y,2))<
        	Math.sqrt(Math.pow(xLocus[j+1]-P.x,2)+Math.pow(yLocus[j+1]-P.y,2))) {
            // Each step is a tenth of the segment, so the ten candidates cover sample j up to 9/10
            // of the way to the neighbour.
            dx=(xLocus[j-1]-xLocus[j])/10.0;
            dy=(yLocus[j-1]-yLocus[j])/10.0;
        } else {
            dx=(xLocus[j+1]-xLocus[j])/10.0;
            dy=(yLocus[j+1]-yLocus[j])/10.0;
        }
        // Candidate 0 is sample j itself, and the strict comparison keeps it unless a later
        // candidate is closer.
        for(int i=0; i<10; i++) {
            double cx=xLocus[j]+i*dx;
            double cy=yLocus[j]+i*dy;
            dist=Math.sqrt((cx-P.x)*(cx-P.x)+(cy-P.y)*(cy-P.y));
            if (dist<mindist) {
                mindist=dist;
                x_=cx;
                y_=cy;
            }
        }
        P.x=x_; P.y=y_;
    }
    
    /**
     * Draws whatever samples were stored last, without checking whether the parents are defined.
     */
    protected void show(Graphics g) 
    {
        if(hidden) return;
        if(edgeColor!=null) {
            g.setColor(edgeColor);
            drawPolyline(g);
        }
    }
    
    /**
     * A segment is drawn when its end lies strictly inside the applet area or the previous point
     * did. For points outside, inside, outside, outside, the segments to points 1 and 2 are drawn
     * and the one to point 3 is skipped. The first point's position is never tested.
     */
    private void drawPolyline(Graphics g) {
        int x0=xLocus[0];
        int y0=yLocus[0];
        boolean lastWasInside=false;
        for(int j=1; j<num; j++) {
            // The bounds are strict, so pixel row or column 0 counts as outside.
            if(xLocus[j]>0 && xLocus[j]<APPLET_WIDTH && yLocus[j]>0 && yLocus[j]<APPLET_HEIGHT) {
                g.drawLine(x0,y0,xLocus[j],yLocus[j]); 
                lastWasInside=true;
            } else if(lastWasInside) { //letzter befand sich im Applet Bereich
                g.drawLine(x0,y0,xLocus[j],yLocus[j]);
                lastWasInside=false; 
            } else lastWasInside=false;
            x0=xLocus[j];
            y0=yLocus[j];
        }
    }
}
