/**
 * A segment that makes its two endpoints neighbours of each other and its parents, counting every
 * construction in numPole. The helpers compare endpoints by identity to tell how many points, and
 * which one, two poles share.
 */
public class Pole extends LineElement  {
	
static int numPole=0;
int memberOfBody;

Pole(PointElement A, PointElement B){
	this.A=A; this.B=B;
	dimension=1;
	A.addNeighbor(B); 
	B.addNeighbor(A);
	addParent(A,B);
	numPole++;
}

public String toString(){
	return this.name;
}

protected boolean isIdentified() {
	if(this.memberOfBody!=Integer.MAX_VALUE) return true;
	else return false;
}

protected int numCommonPoints(Pole q) {
	int res=0;
	if(this.A==q.A || this.A==q.B) res++;
	if(this.B==q.A || this.B==q.B) res++;
return res;
}

protected PointElement getCommonPoint(Pole q) {
	if(this.A==q.A || this.A==q.B) return this.A;
	if(this.B==q.A || this.B==q.B) return this.B;
return null;
}

}
