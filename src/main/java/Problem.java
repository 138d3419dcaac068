/**
 * Modelieren von Aufgaben fuer ANGEL
 */
public class Problem extends Element {

	int MAX_PROBLEMCONDITION = 20;
	int numHelp;
	int lastHelp;
	/**
	 * Holds 10 help texts; an eleventh setProblemHelp call throws ArrayIndexOutOfBoundsException.
	 */
	String problemHelp[] = new String[10];

	int numCondition;
	double distanceCondition[] = new double[MAX_PROBLEMCONDITION];
	ProblemCondition condition[] = new ProblemCondition[MAX_PROBLEMCONDITION];
  int maxOfAllAnswers;

	int MAX_NUM_ANSWER_KEY = 20;		//Anzahl der Schlüssel, mit denen die Antwort des
	//Schlüssels bewertet wird.
	int MAX_NUM_ANSWER_COMMENT = 20;	//Anzahl der Kommentarmöglichkeiten für einen Schlüssel
	String answerKey[];	//Array aus Schlüsseln
	String answerComment[][]; //Array aus den Kommentaren

	int numAnswerComment[];
	int numAnswerKey;
	int countAnswer[]; //Zaehlt, wieoft ein Schluessel gewaehlt wurde
	int countTotalAnswer;
  boolean unlimitedEvaluations = false; //ist maxOfAllAnswers == 0 ist Anzahl unbeschränkt

  /** wird gesetzt, wenn die Loesung angezeigt werden soll */
	boolean showProblemSolution;

  Problem() {
		answerKey = new String[MAX_NUM_ANSWER_KEY];
		answerComment = new String[MAX_NUM_ANSWER_KEY][MAX_NUM_ANSWER_COMMENT];
		numAnswerComment = new int[MAX_NUM_ANSWER_KEY];
		numAnswerKey = 0;
		countTotalAnswer = 0;
		countAnswer = new int[MAX_NUM_ANSWER_KEY];
		showProblemSolution = false;
		setProperty();
	}

	private void setProperty() {
  	numProperty = 1;
  	property = new String[numProperty];
  	property[0] = "showproblemsolution";
	}

  protected double getProperty(int n) {
  	switch (n) {
  		case 0 : return (showProblemSolution == true) ? 1.0 : 0.0;
  		default: return Double.NaN;
  	}
  }

  public void setMaxAnswer(int maxAnswers) {
  	maxOfAllAnswers = maxAnswers;
  	if (maxOfAllAnswers == 0)
    	unlimitedEvaluations = true;
    else
			unlimitedEvaluations = false;
	}

	public void setProblemHelp(String help) {
	  problemHelp[numHelp++] = help;
	}
	/**
  * Fügt dem Array von Schlüsseln den gegebenen Schlüssel hinzu.
 */
	public void addKey(String key) {
		answerKey[numAnswerKey++] = MathFunc.removeApostrophe(key);
	}
  /**
  * f&uuml;gt dem Array von ProblemConditions die gegebene ProblemCondition hinzu.
  */
	public void addProblemCondition(ProblemCondition newcondition) {
		condition[numCondition]=newcondition;
		numCondition++;
	}

	public void addComment(String comment, int keyNumber) {
		int i=keyNumber-1;
		// Key numbers are 1-based; other values drop the comment.
		if (i>=0 && i< MAX_NUM_ANSWER_COMMENT) {
			// Ersetze /n durch Newline
			int ni = comment.indexOf("/n");
			while (ni != -1) {
				String left = comment.substring(0,ni);
				String right = comment.substring(ni+2);
				comment = left+"\n"+right;
				ni = comment.indexOf("/n");
			}
			answerComment[i][numAnswerComment[i]]=MathFunc.removeApostrophe(comment);
			numAnswerComment[i]++;
		}
	}

	public String toString() {
		int i;
		String answer = "Problem = \n";
		for (i=0;i<numCondition;i++) {
			answer += condition[i]+"\n";
		}
		return answer;
	}

	// --------------------------------------------------------------------
	// Hilfsmethoden
	/** Liefert in evaluation[0] den Kommentar zum ersten erfuellten Schluessel */
	protected boolean getEvaluation(String [] evaluation) {
		int i = 0;
		// Every call counts toward maxOfAllAnswers, even when no key matches.
		countTotalAnswer++;
		if (!unlimitedEvaluations) {
			// The do-while tests key 0 even when numAnswerKey is 0.
			do {
				if (proveAnswerKey(i)) {
					countAnswer[i]++;
					// A key's comments are handed out in order, one per match; with 3 comments the
					// first two matches get comments 0 and 1, the third gets comment 2 and shows
					// the solution.
					if (countAnswer[i] < numAnswerComment[i]) {
						// With maxOfAllAnswers 5, the fifth call returns the key's last comment
						// and ends evaluation.
						if (countTotalAnswer < maxOfAllAnswers) {
							evaluation[0] = answerComment[i][countAnswer[i]-1];
							return true;
						} else {
							// maxAll Antworten erreicht
							evaluation[0] = answerComment[i][numAnswerComment[i]-1];
							// Setting lastHelp to numHelp makes getHelp return "" from then on.
							lastHelp = numHelp;
							showProblemSolution = true;
							return false; //breche Bewertung nach Uebersteigen maxOfAllAnswers ab
						}
					} else {
						evaluation[0] = answerComment[i][countAnswer[i]-1];
						showProblemSolution = true;
						lastHelp = numHelp;
						return false;
					}
				}
				i++;
			} while (i<numAnswerKey);
		} else {
			do {
				if (proveAnswerKey(i)) {
					countAnswer[i]++;
					if (countAnswer[i] < numAnswerComment[i]) {
						evaluation[0] = answerComment[i][countAnswer[i]-1];
						return true;
					} else {
						// Without a limit, the last comment repeats for every further match.
						evaluation[0] = answerComment[i][numAnswerComment[i]-1];
  					return true;
		  		}
		  	}
				i++;
	  	} while (i<numAnswerKey);
		}
		return false; //default
	}

	/**
	* Prueft, ob die Schlusselbedingung erfuellt ist
 	*/
	private boolean proveAnswerKey(int i) {
		int j,k;
		double d = 0;;
		String str = answerKey[i];
		for(j = 0; j < numCondition;j++) {
			// Each placeholder condition[j] in the key is replaced by 1 or 0 before parsing.
			k = condition[j].isFulfilled() ? 1 : 0;
			distanceCondition[j] = k;
			String placeholder = "condition["+(j+1)+"]";
			str = MathFunc.prepareString(str,placeholder,k);
			// ersetze die Verknuepfungen AND, OR, XOR
			str = MathFunc.replaceSubString(str,"AND","&");
			str = MathFunc.replaceSubString(str,"XOR","**");
			str = MathFunc.replaceSubString(str,"OR","|");
		}

		try {
	    // A parse failure leaves d at 0, so the key counts as not met.
	    d = MathParser.parseString(str);
	  } catch (Exception e) {
	 		System.out.println("Problem.getEvaluation: Fehler im MathParser! "+str+"konnte nicht" +
	 			" korrekt analysiert werden.");
	 	}

	  // Only exactly 1.0 counts as fulfilled.
	  if (d == 1.0)
	  	return true;
	  else
			return false;
	}

	protected String getHelp() {
		// Help texts are given once each in order, then "".
		if (lastHelp < numHelp)
			return problemHelp[lastHelp++];
		else
		  return "";
	}

}
