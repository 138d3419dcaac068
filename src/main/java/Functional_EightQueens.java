//////////////////////// Klasse Functional_EightQueens /////////////////

public class Functional_EightQueens extends Functional
{
    /**
     * Filled in init from elementList[1] to [8]; index i is only the order in which
     * checkPositionOnBoard reads the queens, not their squares.
     */
    PointElement[] P;      // die acht Damen auf dem Brett

    /**
     * a is indexed by the horizontal square index x and b by the vertical index y, both 0..7 as
     * computed in checkPositionOnBoard.
     */
    boolean[] a,b;         // a = Zeile besetzt, bzw. b = Spalte besetzt
    /**
     * diaL[x+y] marks one diagonal direction and diaR[y-x+7] the other; the +7 shifts y-x from
     * -7..7 into 0..14, so slot 15 stays unused.
     */
    boolean[] diaR,diaL;   // diagonalen, die schon besetzt sind;

    /**
     * Squares of the queens found so far, in reading order; only the first zugnr entries are
     * valid.
     */
    int[] zugx,zugy;       // Positionen der Queens

    int zugnr; // aktuelle Feldanzahl;

    int xCoord,yCoord;
    /**
     * loesx[column] holds the row chosen by versuche_zug; Lb, Lc and Ld mark rows and diagonals
     * for that search with the same indexing as b, diaR and diaL.
     */
    int [] loesx;
    boolean  [] Lb;
    boolean  [] Lc;
    boolean  [] Ld;

    boolean eine_loesung;
    /**
     * True only while forceMove searches; getValue then answers -1 instead of reading half-updated
     * search fields.
     */
    boolean working = false;

    String choice;
    int zaehler;


    public void init(int numElem,String[] elemList,Slate slate,Measure meas)
    {
        this.slate=slate;
        this.numElement=numElem;
        this.elementList=elemList;

        P=new PointElement[8];

        P[0]=(PointElement)this.slate.lookupElement(this.elementList[1]);
        P[1]=(PointElement)this.slate.lookupElement(this.elementList[2]);
        P[2]=(PointElement)this.slate.lookupElement(this.elementList[3]);
        P[3]=(PointElement)this.slate.lookupElement(this.elementList[4]);
        P[4]=(PointElement)this.slate.lookupElement(this.elementList[5]);
        P[5]=(PointElement)this.slate.lookupElement(this.elementList[6]);
        P[6]=(PointElement)this.slate.lookupElement(this.elementList[7]);
        P[7]=(PointElement)this.slate.lookupElement(this.elementList[8]);

        meas.addParent(P[0],P[1],P[2],P[3]);
        meas.addParent(P[4],P[5],P[6],P[7]);

        // Expected values are analyse, hint_x or hint_y, compared case-insensitively in getValue.
        choice = this.elementList[9];   // analyse , hint_x, hint_y

        a=new boolean[8];
        b=new boolean[8];
        diaR=new boolean[16];
        diaL=new boolean[16];
        zugx=new int[8];
        zugy=new int[8];
    }

    public double getValue()
    {
        if (working)  // Suche laeuft gerade
          return -1.0;

        int boardPos;


        boardPos = checkPositionOnBoard();



        if (choice.toLowerCase().equals("analyse"))
        {
          // Status 3 means no conflict, so eight queens with status 3 is a complete solution and
          // is reported as 6; statuses 0 (empty board), 1 (queen not on a square centre) and 2
          // (conflict) are returned unchanged.
          if ( (boardPos==3) && (zugnr==8) )
            return 6.0;   // SIEG fuer die Queens.

          if (boardPos<=2)
            return boardPos;
        }

        if (!working)
        {
        // For a partial board (3), and outside analyse also for a conflicting one (2), the search
        // replaces the status with 4 (no matching solution) or 5 (hint stored in xCoord and
        // yCoord).
        if (boardPos>=2)
          boardPos=forceMove();
        }

        if (choice.toLowerCase().equals("analyse"))
          return boardPos;

        if (choice.toLowerCase().equals("hint_x"))
        {
          // Example: one queen on square (0,0) leads to the hint square (1,4), so hint_x gives 2
          // and hint_y gives 5.
          if (boardPos==5)
            return xCoord+1.0;; // Koordinaten sind 0..7, Ausgabe 1..8
        }

        if (choice.toLowerCase().equals("hint_y"))
        {
          if (boardPos==5)
            return yCoord+1.0;
        }
        return -1.0;
    }





    private int checkPositionOnBoard()
    {

        double xe,ye; // true Welt-Koordinaten des Punktes.
        double xs,ys; // Bildschirmkoordinaten des Punktes.

        int x,y; // int Koordinaten des Schachfeldes
        int p;   // Resultatvariable -1 off-;, 0-> ende, 1-> off auf dem brett, 2-> Konflikt ,3 -> geht weiter;

        zugnr=0;
        p=-1;


        // Every call rebuilds all occupancy tables, so queens that were moved since the last call
        // leave no stale marks.
        zugx=new int[8];
        zugy=new int[8];
        a=new boolean[8];
        b=new boolean[8];
        diaR=new boolean[16];
        diaL=new boolean[16];

        for (int i=0;i<8;i++)
        {
          // Screen x is scaled to 0..1 and then into the world range; screen y is flipped first
          // because it grows downward.
          xs = (double)Math.round(P[i].x)/(double)Slate.APPLET_WIDTH;
          xe = xs * Slate.WORLD_WIDTH + Slate.WORLD_X_MIN;
          ys = Math.round(P[i].y);
          ys = (Slate.APPLET_HEIGHT-ys)/(double)Slate.APPLET_HEIGHT;
          ye = ys * Slate.WORLD_HEIGHT + Slate.WORLD_Y_MIN;


          // Points with a world coordinate of 8 or more in absolute value lie beside the board and
          // are skipped without counting.
          if ( (Math.abs(xe)<8.0) && (Math.abs(ye)<8.0) )
          {
              x =-1;
              y =-1;
              // Square centres lie at the odd world coordinates -7, -5, ..., 7; only a position
              // within 1e-6 of a centre gets an index, otherwise it stays -1.
              if ( Math.abs(xe+7.0)<1e-6 )
                x=0;
              else if ( Math.abs(xe+5.0)<1.e-6 )
                x=1;
              else if ( Math.abs(xe+3.0)<1e-6 )
                x=2;
              else if ( Math.abs(xe+1.0)<1e-6 )
                x=3;
              else if ( Math.abs(xe-1.0)<1e-6 )
                x=4;
              else if ( Math.abs(xe-3.0)<1e-6 )
                x=5;
              else if ( Math.abs(xe-5.0)<1e-6 )
                x=6;
              else if ( Math.abs(xe-7.0)<1e-6 )
                x=7;

              if ( Math.abs(ye+7.0)<1e-6 )
                y=0;
              else if ( Math.abs(ye+5.0)<1.e-6 )
                y=1;
              else if ( Math.abs(ye+3.0)<1e-6 )
                y=2;
              else if ( Math.abs(ye+1.0)<1e-6 )
                y=3;
              else if ( Math.abs(ye-1.0)<1e-6 )
                y=4;
              else if ( Math.abs(ye-3.0)<1e-6 )
                y=5;
              else if ( Math.abs(ye-5.0)<1e-6 )
                y=6;
              else if ( Math.abs(ye-7.0)<1e-6 )
                y=7;

              if ( (x==-1) || (y==-1) )
              {
                // Any queen on the board area but between centres ends the scan at once with
                // status 1.
                return 1;
              }


              // A queen collides if its column, row or either diagonal is already marked by an
              // earlier queen; duplicates on one square fail through a[x].
              if ( ( (b[y]) || (a[x]) || (diaL[x+y]) || (diaR[y-x+7]) ) )
              {
                p=2;
                zugx[zugnr]=x;
                zugy[zugnr]=y;
                zugnr++;
                a[x] = true;
                b[y] = true;
                diaL[x+y] = true;
                diaR[y-x+7] = true;
                // The conflicting queen is still recorded, so zugnr counts it, but any later
                // queens are not read.
                break;
              } else
              {
                p=3;
                zugx[zugnr]=x;
                zugy[zugnr]=y;
                zugnr++;
                a[x] = true;
                b[y] = true;
                diaL[x+y] = true;
                diaR[y-x+7] = true;
              }
          }
      }

      // No queen on the board gives status 0, which replaces the initial -1.
      if (zugnr==0)
        p=0;

      return p;
    }


    private void print()
    {
        int x,y,z;
        boolean ok;
        // Prints rows from y=7 down: D for a queen, + for a square sharing a row, column or
        // diagonal with a marked queen, . otherwise.
        for (y=7;y>=0;y--) {
          for (x=0;x<8;x++) {
            ok = false;
            for (z=0;z<zugnr;z++) {
              if ( (zugx[z]==x) && (zugy[z]==y) ) {
                ok = true;
              }
            }
            if (ok) {
              System.out.print("D");
            } else if (a[x] || b[y] || diaL[x+y] || diaR[y-x+7])   {
              System.out.print("+");
            }
            else {
              System.out.print(".");
            }
          }
            System.out.println();
        }
        System.out.println();
    }


    // sucht eine Loesung, die zu den gesetzten Damen passt, und merkt sich einen naechsten Zug

    private synchronized int forceMove()
    {
        // Clears the previous hint and search tables so that a failed search leaves xCoord and
        // yCoord at -1.
        working = true;

        xCoord = -1;
        yCoord = -1;
        loesx=new int[8];
        Lb =new boolean[8];
        Lc =new boolean[16];
        Ld =new boolean[16];
        eine_loesung=false;

        // With eight queens no search runs, so eine_loesung stays false and the result is 4.
        if (zugnr<8) { // if we have 8 queens on the board, we cant force a solution.
          versuche_zug(0);
        }

       int result;
        if (!eine_loesung)
          result = 4;      // keine Loeung moeglich
        else
          result = 5;      // Loesung gefunden

        working = false;
      return result;
    }


    private void versuche_zug(int Sp)
    {
      // Sp is the column being filled and s the row tried in it; rows are tried from 0 upward, so
      // the first full solution found is rows 0,4,7,5,2,6,1,3.
      for (int s=0;s<8;s++)  { // suche spalte s
        if ( (!Lb [s])  &&
             ( !Ld [Sp+s]) &&
             ( !Lc [Sp-s+7]) ) {
          // berechne Lösung für Feld (Sp,s);
          loesx[Sp]=s;
          Lb[s] = true; // Spalte besetzt
          Ld[Sp+s] = true;
          Lc[Sp-s+7] = true;
          if (Sp<7) // noch nicht alle 8 Spalten besetzt
            versuche_zug(Sp+1);
          else // alle Spalten besetzt, vollstaendige Loesung  ** Abbruchbedingung
          if (!eine_loesung) {
             // zaehle, wie viele Damen des Schachfeldes mit der Loesung uebereinstimmen;
             zaehler=0;
             // A solution is accepted only if every recorded queen, a conflicting one included,
             // sits on the solution's square in its column.
             for (int z=0;z<zugnr;z++)
             {
               if (loesx[zugx[z]]==zugy[z])
                   zaehler++;
             }
             if (zaehler==zugnr) {
               eine_loesung = true;

               // The hint is the solution's square in the lowest column without a queen; setting
               // z=9 ends the loop after the first such column.
               for (int z=0;z<8;z++)
                 if (!a[z])
                 {
                   xCoord=z;
                   yCoord=loesx[z];
                   z=9;
                 }
            }
          }
          // Undoing the marks after the recursive call lets the loop try the next row in this
          // column.
          Lb[s] = false; // Spalte wieder frei
          Ld[Sp+s] = false;
          Lc[Sp-s+7] = false;
        }
      }
    }
}
