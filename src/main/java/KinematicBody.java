/*
 * Models one body of a kinematic chain, built either as the reference body or from poles. addJoint
 * links the body to the body on the joint's other side and keeps joint and neighborBody in step.
 * visitOppositeNeighbor walks the neighbor links depth-first to collect names. init derives
 * relative vectors from the first two joints, so it needs joints added first.
 */
import JSci.maths.DoubleVector;

import java.util.Vector;

public class KinematicBody extends KinematicElement {
	
	public int numVisit;
	public int numNeighborBody;     // Anzahl der Nachbarn
	public KinematicBody[] neighborBody;

	/**
	 * Set once a third joint is added. The reference body reports true through isJunctionBody()
	 * regardless of this flag.
	 */
	private boolean isJunctionBody; // false <--> Körperelement ist Pole oder Referenz
	private Vector poleList = new Vector();
	private int numJoint;        
	/**
	 * Capacity of joint and neighborBody. addJoint has no bounds check, so an eleventh joint
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int MAXJOINT = 10;
	private KinematicJoint[] joint;

	/* Für den Rechenkern     */
	/*    DoubleVector kann nur mit dynamischer Länge didaktisch sinnvoll eingesetzt   */
	/*    werden. Besser sind dreidimensionale Arrays und double arrays    */
	DoubleVector[] r ;            // Relativer Ortsvektor der Aufgangs- und Endpunkte relativ zum Schwerpunkt
	DoubleVector[] r_init ;

	DoubleVector ex, ey, ez ;
 
	// Referenzkörper Konstruktor
	KinematicBody(){
	 // isReferenceBody and isJunctionBody compare against this literal by identity (==), so only a
	 // name assigned from this same string literal is recognised.
	 name = "ReferenceBody" ;
	 isJunctionBody = false ;
	 numJoint = 0;
	 numNeighborBody = 0 ;
	 neighborBody = new KinematicBody [ MAXJOINT ];
	 numJoint = 0 ;
	 joint = new KinematicJoint [ MAXJOINT ] ;
	 }
	// Körper aus mehreren Polen Konstruktor
	KinematicBody(Vector poles){
	 // The name concatenates the pole names; for example, poles P1 and P2 give P1P2.
	 name = "" ;
	 isJunctionBody = false ;                    // Annahme: Körper enthält keine Gelenke
	 for (int i=0; i<poles.size(); i++){
	 	poleList.addElement((Pole) poles.elementAt(i)) ;
	 	name = name + ((Pole) poles.elementAt(i)).name ;
	 	}
    	 numJoint = 0  ; 
	 joint = new KinematicJoint [ MAXJOINT ] ;
	 numNeighborBody = 0 ;
	 neighborBody  = new KinematicBody [ MAXJOINT ];
	 }

	// Pol-Körper Konstruktor
	KinematicBody(Pole P){
	 isJunctionBody = false;                    // Körperelemente haben maximal zwei Gelenke
	 poleList.addElement(P);
	 name = P.name ;
    	 numJoint = 0  ; 
	 joint = new KinematicJoint [ MAXJOINT ] ;
	 numNeighborBody = 0 ;
	 neighborBody  = new KinematicBody [ MAXJOINT ];
	 }

	 public void addPole(Pole Pole){
	 	// When the pole list is empty, the name is cleared and becomes only the pole names. For
	 	// the reference body this also ends its reference status.
	 	if (poleList.size() == 0) name = "" ;
	 	poleList.addElement(Pole) ;
	 	name = name + Pole.name ;
	 }

	 public void addJoint(KinematicJoint gelenk){
	 	joint[numJoint++] = gelenk ; 
 		if (numJoint > 2) isJunctionBody = true ;
 		// numJoint and numNeighborBody advance together, so neighborBody[i] is the body across
 		// joint[i].
 		neighborBody[numNeighborBody++]  = gelenk.getOppositeBody(this);
 		if (neighborBody[numNeighborBody-1] == null)
 			System.out.println("KinematicBody.addJoint: neighborBody = null !");
	 }

	 public String toString(){
	 	String text = "";
	 	text = text + "Body = " + poleList.toString();
	 	text = text + " Joint = [ ";
	 	for (int i=0 ; i < numJoint ; i++) text = text + joint[i].name + " " ;
	 	text = text + "]";
	 	return text ;
	 }

	 /**
	  * Matches by reference against each pole's A and B.
	  */
	 public boolean contains(PointElement P){
	 	for (int i=0 ; i < poleList.size() ; i++)
	 		if (((Pole) poleList.elementAt(i)).A==P || ((Pole) poleList.elementAt(i)).B==P) return true ; 
   	 	return false ;
	 }

	 public boolean isConnectedWith(KinematicBody Body){
	 
	 	for (int i=0 ; i<numNeighborBody ; i++)
	 		if ( neighborBody[i]== Body) return true ;
	 	return false ;
	 }

	 public boolean isJunctionBody(){
	 	if (name == "ReferenceBody") return true ;
		return isJunctionBody;
	 }

	 public int getNumJoint(){
	 	return numJoint ;
	 }

	 public boolean isReferenceBody(){
	 	if (name == "ReferenceBody") return true ;
	 	return false ;
	 }
	 
	 /**
	  * Records this body's name, then recurses into every neighbor except the one it came from.
	  * Junction and reference bodies end the walk after recording themselves.
	  */
	 public void visitOppositeNeighbor(KinematicBody Body ,Vector nameList){
		nameList.addElement(name);
		if (this.isJunctionBody()) return ;
		for (int i=0 ; i<numNeighborBody ; i++)
			if (neighborBody[i] != Body)
				neighborBody[i].visitOppositeNeighbor(this,nameList);	
	 }


	 /**
	  * Every r[i] gets the same vector from joint[0].P to joint[1].P with z = 0. At least two
	  * joints must be added before this is called.
	  */
	 protected void init(int n){

	 // n : Anzahl der Masseteilchen
	 	r  = new DoubleVector [ n ];	
	 	r_init = new DoubleVector [ n ];
		// Anfangslage einlesen
		for (int i=0 ; i< n ; i++)
			r[i] = new DoubleVector ( joint[1].P.x - joint[0].P.x , joint[1].P.y - joint[0].P.y
					,0.0);

		ex = new DoubleVector (1,0,0); //x-Achse
		ey = new DoubleVector (0,1,0); //y-Achse
		ez = new DoubleVector (0,0,1); //z-Achse
	 }
}
