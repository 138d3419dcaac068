/*
 * Rebuilds the coordinates of a group of points after some of them have moved. The constructor
 * copies the given point vector and sizes three buckets P0, P1 and P2 to that count. updateCoord
 * first sorts the points into these buckets, then picks an update order from how many points
 * landed in P0 and P1. Each update places a point relative to one or two already placed points.
 * done ends false when no order applies.
 */
import java.util.Vector;

/**
*	Bildet aus einem Vector von PointElement die PoleElement Klasse
*	PoleSystem.
*/
public class  PoleSystem extends PoleElement {

    PoleSystem(Vector v) {
        super();
	    className = "poleSystem";
	    // n and the bucket sizes follow from this copy and stay fixed after construction.
	    source = newVector(v);
	    id = 0;
	    n = source.size();
	    numP0 = 0;
	    numP1 = 0;
	    numP2 = 0;
        // Each point goes into at most one bucket, so n slots per bucket are enough.
        P0 = new PointElement[n];
        P1 = new PointElement[n];
        P2 = new PointElement[n];
    }

	/**
    *	berechnet die Koordinaten der neu bestimmten PointElement
    *	in sich selbst neu.
    */
	public void updateCoord(PointElement P,PointElement common[], int n) {
	    done = true;
	    int i, j;
	    PointElement pe = new PointElement();
	    // The counters restart at zero on every call, so the buckets are refilled from scratch.
	    numP0 = 0;numP1 = 0;numP2 = 0;

	    // Sortiere PointElement nach mobility in P0, P1, P2
	    for (i=0;i<this.n;i++) {
			pe = (PointElement) source.elementAt(i);
			// Points shared with the calling neighbour, and P itself, count as fixed whatever
			// their mobility; n here is the parameter, the length of common.
			if (isPointInArray(pe,common,n) || pe == P) {
			    P0[numP0++] = pe;
			} else {
				switch (pe.mobility) {
				    case 0 : {
				        P0[numP0++] = pe;
				        break;
				    }
				    case 1 : {
				        P1[numP1++] = pe;
				        break;
				    }
				    case 2 : {
				        P2[numP2++] = pe;
				        break;
				    }
				    // A point with any other mobility value goes into no bucket.
				    default : showDebugInfo("PoleSystem.update: Ungueltiger Wert für mobility! "+pe);
				} // end of switch
			}
		}

		// Only one or two fixed points are handled; for example, numP0 = 3 falls to default and
		// sets done to false.
		switch (numP0) {
		    case 1 : {
		        switch (numP1) {
		            case 0 : {
						// The first neighbour of P0[0] in source becomes the second anchor for the
						// P2 points; if none is found, pe is the last source point.
						for (i=0;i<this.n;i++) {
							pe = (PointElement) source.elementAt(i);
							if (pe.isNeighborOf(P0[0])) break;
						}
		                pe.update(P0[0]);
						for (j=0;j<numP2;j++)
							if (P2[j]!=pe) P2[j].update(P0[0],pe);
		                break;
		            }
		            case 1 : {
		                P1[0].update(P0[0]);
		                for (j=0;j<numP2;j++)
		                    P2[j].update(P0[0],P1[0]);
		                break;
		            }
		            case 2 : {
		                P1[0].update(P0[0]);
		                P1[1].update(P1[0]);
		                P0[0].update(P1[0],P1[1]);
		                for (j=0;j<numP2;j++)
		                    P2[j].update(P1[0],P1[1]);
		                break;
		            }
		            default: done=false;
		        }
		        break;
		    }
		    case 2 : {
		        switch (numP1) {
		            case 0 : {
				 				for (j=0;j<numP2;j++)
		                    P2[j].update(P0[0],P0[1]);
			    			break;
		            }
		            case 1 : {
				 				// pe becomes the first P0 point that is not a FixedPoint, or the
				 				// last P0 point if all of them are.
				 				for (j=0;j<numP0;j++) {
									pe = P0[j];
									if (!pe.inClass("FixedPoint")) break;
								}

		                P1[0].update(pe);
		                for (j=0;j<numP2;j++)
		                    P2[j].update(P0[0],P1[0]);
			    			break;
		            }
		            case 2 : {
								for (j=0;j<numP0;j++) {
									pe = P0[j];
									if (!pe.inClass("FixedPoint")) break;
								}
				 				P1[0].update(pe);
		                P1[1].update(P1[0]);
		                pe.update(P1[0],P1[1]);
		                for (j=0;j<numP2;j++)
		                    P2[j].update(P0[0],P0[1]);
			    			break;
		            }
		            default : {
								for (j=0;j<numP0;j++) {
									pe = P0[j];
									if (!pe.inClass("FixedPoint")) break;
								}
				 				P1[0].update(pe);
				 				P1[1].update(P1[0]);
				 				pe.update(P1[0],P1[1]);
			 					// P1 points beyond the first two are placed relative to P0[0].
			 					for (j=0;j<numP1;j++)
									if (P1[j]!=P1[0] && P1[j]!=P1[1])
										P1[j].update(P0[0]);
			 					for (j=0;j<numP2;j++)
			                    	P2[j].update(P0[0],P0[1]);
			 					break;
		            }

		        }
				break;

		    }
		    default : done=false;
		}
	 }
}
