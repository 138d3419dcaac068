/*
 * Keeps the points of a chain consistent after one of them moves. updateCoord starts at a moved
 * point and recursively repositions each chain neighbour from the point it was reached from,
 * choosing the update by the neighbour's mobility and its number of fixed neighbours. preUpdate
 * does the same over every neighbour and backs off when one cannot be placed, while getStartPoint
 * chooses where a pass begins. P0, P1, P2 and their counts are shared scratch state that each
 * recursive call resets.
 */
import java.util.Vector;

public class PoleChain extends PoleElement {

PoleChain(Vector V){
	className="poleChain";
	source=newVector(V);
	id=2;
	n=source.size();
	numP0=0; numP1=0; numP2=0;
	P0=new PointElement[n];
	P1=new PointElement[n];
	P2=new PointElement[n];
}

public void updateCoord(PointElement P,PointElement[] common,int len) {
	// Only neighbours inside the chain are updated, each with P as the point it came from.
	if(!include(P)) return;
	
	for(int i=0; i<P.numNeighbor; i++){
		PointElement q=(PointElement)P.Neighbor.elementAt(i);
		if(!include(q)) continue;
		privateUpdate(q,P,PointElement.updatePoleList);
	}
}

/**
 * Later loops override earlier picks: the last fixed point is taken first, then replaced by the
 * last unlisted pole-circle member; only if neither exists does the last unlisted point win, and
 * null is returned when nothing matches.
 */
public PointElement getStartPoint(Vector PointList) {
	PointElement P=null;
	for(int i=0; i<n; i++) {
		PointElement q=(PointElement)source.elementAt(i);
		if(q.mobility==0) P=q;
	}
	for(int i=0; i<n; i++) {
		PointElement q=(PointElement)source.elementAt(i);
		if(!PointList.contains(q) && q.isMemberOfPoleCircle) P=q;
	}
	if(P==null) for(int i=0; i<n; i++) {
		PointElement q=(PointElement)source.elementAt(i);
		if(!PointList.contains(q)) P=q;
	}
	if(P==null) showDebugInfo("PoleChain.getStartPoint: source enhält keinen aktualisierten Punkt!");
return P;
}

private boolean privateUpdate(PointElement P,PointElement old,Vector PointList){
	done=true;

	numP0=0; numP1=0; numP2=0;
	boolean allright=true;
	boolean updateError=false;
	for(int i=0; i<P.numNeighbor; i++){
		PointElement q=(PointElement)P.Neighbor.elementAt(i);
		if(!include(q)) continue;
		if(q!=old) {
			switch(q.mobility){
			case 0:
				P0[numP0]=q; numP0++;
			break;
			case 1:
				P1[numP1]=q; numP1++;
			break;
			case 2:
				P2[numP2]=q; numP2++;
			break;
			default:
				showDebugInfo("PoleChain.update: Ungueltiger Wert für mobility! "+q);
			}
		} else {
			// The point P was reached from counts as fixed, so it constrains P's new position.
			P0[numP0]=q; numP0++;
		}
	}
	
	// A point with mobility 1 follows old for up to two fixed neighbours; three or more is an
	// error.
	if(P.mobility==1)
	switch(numP0){
		case 0: P.update(old);
		break;
		case 1: P.update(old);
		break;
		case 2: P.update(old);
		break;
		default: updateError=true;
	}
	
	if(P.mobility==2)
	switch(numP0){
		case 0: P.update(old);
		break;
		case 1: P.update(old);
		break;
		// With two fixed neighbours a point with mobility 2 is placed from both of them.
		case 2: P.update(P0[0],P0[1]);
		break;
		default: updateError=true;
	}
	

	if(!updateError){
	boolean gutfalls=true;
	while(gutfalls){
		gutfalls=false;
		for(int i=0; i<P.numNeighbor; i++){
			PointElement q=(PointElement)P.Neighbor.elementAt(i);
			if(!include(q) || q.mobility<=0 || q==old) continue;
			privateUpdate(q,P,PointList);
		}
	}
	} else {
		// On error P still follows old, and false is returned.
		showDebugInfo("PoleChain.update: Impossible to update "+P.name+"!");
		P.update(old); allright=false;
	}

return(allright);
}


public void preUpdate(PointElement P,Vector PointList){
	for(int i=0; i<P.numNeighbor; i++){
		PointElement q=(PointElement)P.Neighbor.elementAt(i);
		privatePreUpdate(q,P,PointList);
	}
}

/**
 * Unlike privateUpdate, this counts every neighbour, inside the chain or not, and does not count
 * old as fixed; a mobility 1 point accepts at most one fixed neighbour, and a mobility 2 point is
 * placed from that neighbour and old.
 */
public boolean privatePreUpdate(PointElement P,PointElement old,Vector PointList){
	done=true;

	numP0=0; numP1=0; numP2=0;
	// P's neighbours outside the chain count too, so the lists are sized to all of them.
	P0=new PointElement[P.numNeighbor]; P1=new PointElement[P.numNeighbor]; P2=new PointElement[P.numNeighbor];
	boolean allright=true;
	boolean updateError=false;
	for(int i=0; i<P.numNeighbor; i++){
		PointElement q=(PointElement)P.Neighbor.elementAt(i);
		switch(q.mobility){
		case 0:
			P0[numP0]=q; numP0++;
		break;
		case 1:
			P1[numP1]=q; numP1++;
		break;
		case 2:
			P2[numP2]=q; numP2++;
		break;
		default:
			showDebugInfo("PoleChain.update: Ungueltiger Wert für mobility! "+q);
		}
	}
	
	if(P.mobility==1)
	switch(numP0){
		case 0:	P.update(old);
		break;
		case 1:	P.update(old);
		break;
		default: updateError=true;
	}

	if(P.mobility==2)
	switch(numP0){
		case 0:	P.update(old);
		break;
		case 1: P.update(P0[0],old);
		break;
		default: updateError=true;
	}

defined();
	if(!updateError){
	// Pole-circle members are taken off PointList and propagate no further, because the skip test
	// below checks P itself.
	if(P.isMemberOfPoleCircle) PointList.removeElement(P);
	boolean gutfalls=true;
	// A neighbour fails by its count of fixed neighbours and would fail again, so it is not retried.
	Vector failed=new Vector();
	while(gutfalls){
		gutfalls=false;
		for(int i=0; i<P.numNeighbor; i++){
			PointElement q=(PointElement)P.Neighbor.elementAt(i);
			if(P.isMemberOfPoleCircle || q.mobility<=0 || q==old || failed.contains(q)) continue;
			// When a neighbour cannot be placed, P is recomputed with that neighbour as a
			// constraint and the scan restarts from the first neighbour.
			if(!privatePreUpdate(q,P,PointList)){
			showDebugInfo("Rückwärtsgang!");
			failed.addElement(q);
			
				// This tests the chain's own mobility field, not P's; if the two-point update
				// leaves the chain undefined, P is updated from q alone.
				if(mobility==2) {
				P.update(q,old);
				showDebugInfo("1. Verbesserung angenommen");
					if(!defined()) {
					showDebugInfo("2. Verbesserung angenommen");
					P.update(q);
					}
				} else {
				P.update(q);
				}
			gutfalls=true;
			break;
			}
		}
	}
	} else {
		showDebugInfo(P.name+".update(Q).");
		P.update(old); allright=false;
	}

return(allright);
}


}
