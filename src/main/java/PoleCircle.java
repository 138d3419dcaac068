/*
 * Repositions the points of a closed loop after one of them moves. updateCoord sorts the points
 * into fixed ones, counting the moved point and the given neighbours as fixed, and those with
 * mobility 1 or 2. It then cuts the loop into arcs between consecutive fixed points and turns each
 * arc to start at the moved point. Walking every arc, it updates each inner point from its
 * predecessor and, where that is fixed, also from its successor.
 */
import java.util.Vector;

public class PoleCircle extends PoleElement {

PoleCircle(Vector V) {
	className="poleCircle";
	source=newVector(V);
	id=1;
	n=source.size();
	numP0=0; numP1=0; numP2=0;
	P0=new PointElement[n];
	P1=new PointElement[n];
	P2=new PointElement[n];
}

public boolean isElementOfP0(PointElement P) {
	boolean res=false;
	for(int i=0; i<numP0;i++) if(P0[i]==P) res=true;
return res;
}

public void updateCoord(PointElement moved, PointElement[] neighb, int numneighb) {
	done=true;
	numP0=0; numP1=0; numP2=0;
	for(int i=0; i<n; i++) {
		P=(PointElement)source.elementAt(i);
		// The moved point and the supplied neighbours count as fixed even when their own mobility
		// is 1 or 2.
		if(isPointInArray(P,neighb,numneighb) || P==moved){
			P0[numP0]=P; numP0++;
			continue;
		}
		switch(P.mobility) {
			case 0:	P0[numP0]=P; numP0++;
			break;
			case 1:	P1[numP1]=P; numP1++;
			break;
			case 2:	P2[numP2]=P; numP2++;
			break;
			default: showDebugInfo("PoleCircle.update: Ungueltiger Wert für mobility! "+P);
		}
	}
	// no movable point left: classify again, fixing only the moved point
	if(numP2+numP1==0) {
		showDebugInfo("PoleCircle.update: numP2+numP1==0! "); print();
		numP0=0; numP1=0; numP2=0;
		for(int i=0; i<n; i++) {
			P=(PointElement)source.elementAt(i);
			if(P==moved) {
				P0[numP0]=P; numP0++;
				continue;
			}
			switch(P.mobility) {
				case 0:	P0[numP0]=P; numP0++;
				break;
				case 1:	P1[numP1]=P; numP1++;
				break;
				case 2:	P2[numP2]=P; numP2++;
				break;
				default: showDebugInfo("PoleCircle.update: Ungueltiger Wert für mobility! "+P);
			}
		}	
	}
	
	// build up ==========================================================
	Vector[] curve=new Vector[2*n];
	for(int i=0;i<2*n;i++) curve[i]=new Vector();
	int kurve=0;
	// The walk starts at the first fixed point and takes n+1 steps, so the last arc closes back at
	// its start; each later fixed point ends one arc and starts the next. With n=4 and fixed
	// points at indices 0 and 2, the arcs are [0,1,2] and [2,3,0].
	int sq=source.indexOf(P0[0]);

	for(int i=sq; i<=n+sq; i++) {
		P=(PointElement)source.elementAt(i%n);
		curve[kurve].addElement(P);
		if(numP0-1>kurve && P0[kurve+1]==P) { kurve++; curve[kurve].addElement(P); }
	}

	// reverse curves that contain the moved point not at their start
	for(int i=0; i<numP0;i++) {
		if(curve[i].contains(moved) && curve[i].indexOf(moved)!=0) {
			Vector rev=new Vector();
			for(int k=curve[i].size()-1; k>=0; k--)rev.addElement((PointElement)curve[i].elementAt(k));
			curve[i]=rev;
		}
	}

	// Without any fixed point nothing is placed and done is cleared.
	if(numP0==0) { done=false; return; }

	for(int i=0; i<numP0;i++) {
		if(curve[i].size()<=2) continue;
		// For each triple of consecutive points only the middle one moves; these locals P1, P2 and
		// P3 hide the arrays of the same names.
		for(int k=0; k<curve[i].size()-2; k++) {
			PointElement P1=(PointElement)curve[i].elementAt(k);
			PointElement P2=(PointElement)curve[i].elementAt(k+1);
			PointElement P3=(PointElement)curve[i].elementAt(k+2);
			switch(P2.mobility) {
				case 0:	showDebugInfo("PoleCircle: Fall 0 - Sollte nicht vorkommen!");
				break;
				case 1:
					if(P3.mobility==0) { 
						P2.update(P1);
						if(!P2.defined()) p("Fall 1: Erzeuge eine ungültige Figur!");
					} else {
						P2.update(P1);
						if(!P2.defined()) p("Fall 2: Erzeuge eine ungültige Figur! "+P2.name+".update("+P1.name+") "+P2);
					}
				break;
				case 2:
					if(isElementOfP0(P3)) { 
						P2.update(P1,P3); 
						if(!P2.defined()) p("Fall 3: Erzeuge eine ungültige Figur!");
						} else {
						P2.update(P1);
						if(!P2.defined()) p("Fall 4: Erzeuge eine ungültige Figur!");
					}
				break;
				default: showDebugInfo("PoleCircle.update: Ungueltiger Wert für mobility! "+P2);
			}
		}
	}
}

}
