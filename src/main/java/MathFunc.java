import java.io.ByteArrayInputStream;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;

/**
 * String and parsing helpers for function expressions.
 */
public final class MathFunc
{
	/**
	 * These static fields are shared by every caller and overwritten by each prepareString call;
	 * only the returned string holds a given result.
	 */
	static StringBuffer StrBuffer, Zeichen;

	static String source, ch1, ch2;
	
	private void sortPoints()
	{
	}

	/**
	 * Pseudo-angle (0..360) of the vector from (x1, y1) to (x2, y2).
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	private static double theta(final int x1, final int y1, final int x2, final int y2)
	{
		// dx and dy are the x and y differences. t is dy/(|dx|+|dy|), which rises with the angle
		// but is not the angle itself. For example, (0,0)->(1,1) gives 0.5*90 = 45, (0,0)->(-1,0)
		// gives (2-0)*90 = 180, and (0,0)->(0,-1) gives (4-1)*90 = 270.
		final int dx = x2 - x1;
		final int absDx = Math.abs(dx);
		final int dy = y2 - y1;
		final int absDy = Math.abs(dy);
		double t = 0.0;

		// A zero vector would divide 0 by 0, so it gets angle 0 instead.
		if ((dx == 0) && (dy == 0))
			t = 0.0;
		else
			t = (double) dy / (absDx + absDy);

		// The left half-plane maps t from -1..1 onto 3..1 (270..90). The lower right quadrant maps
		// -1..0 onto 3..4 (270..360).
		if (dx < 0)
			t = 2 - t;
		else if (dy < 0)
			t = 4 + t;

		return (t * 90);
	}

	/**
	 * Replaces every 't' in the source with the given value.
	 * 
	 * @param p_source
	 * @param replacer
	 * @return
	 */
	public static String prepareString(final String p_source, final double replacer)
	{
		// Every single 't' character is replaced, including one inside a longer name. The double
		// is appended as String.valueOf would print it, so replacer 2 turns "sin(t)" into
		// "sin(2.0)".
		StrBuffer = new StringBuffer();
		Zeichen = new StringBuffer(1);

		source = p_source;
		ch2 = "t";
		for (int i1 = 0; i1 < source.length(); i1++)
		{
			Zeichen.setLength(0);
			ch1 = Zeichen.append(source.charAt(i1)).toString();
			if (ch1.compareTo(ch2) == 0)
				StrBuffer.append(replacer);
			else
				StrBuffer.append(source.charAt(i1));
		}

		source = StrBuffer.toString();
		return source;
	}

	/**
	 * Replaces every occurrence of sString in the source with the given value.
	 * 
	 * @param p_source
	 * @param sString
	 * @param replacer
	 * @return
	 */
	public static String prepareString(final String p_source, final String sString, final double replacer)
	{
		StrBuffer = new StringBuffer();
		source = p_source;
		int sourceLength = source.length();
		ch2 = sString;
		int ch2Length = sString.length();
				
		// The input is returned unchanged when sString does not occur. sString must not be empty,
		// because compareString reads its first character.
		if (!MathFunc.compareString(sString, p_source))
			return source;

		for (int i = 0; i < sourceLength; i++)
		{
			// ch1 is the window of ch2Length characters starting at i. Near the end it is shorter
			// and cannot match.
			ch1 = "";
			for (int i1 = 0; i1 < ch2Length; i1++)
				if ((i + i1) < sourceLength)
					ch1 = ch1 + source.charAt(i + i1);

			if (ch1.compareTo(ch2) == 0)
			{
				StrBuffer.append(replacer);
				// This skips the rest of the match, so matches are found left to right and never
				// overlap.
				i = i + ch2Length - 1;
			}
			else
				StrBuffer.append(source.charAt(i));
		}

		source = StrBuffer.toString();
		return source;
	}

	/**
	 * Checks whether sString occurs in mString.
	 * 
	 * @param sString
	 * @param mString
	 * @return
	 */

	public static boolean compareString(final String sString, final String mString)
	{
		boolean equal = false;
		int sLength = sString.length();
		int mLength = mString.length();
		
		if (sLength <= mLength)
		{
			// On a mismatch the scan restarts one character after where this attempt began.
			// Searching "ab" in "aab" fails at index 1, restarts there and matches at 1..2.
			int i1 = 0;// i1 = mString i2 = sString
			int i2 = 0;

			do
			{
				// An empty sString always reaches this point and throws on charAt(0).
				if (sString.charAt(i2) == mString.charAt(i1))
				{
					i1++;
					i2++;

				}
				else
				{
					i1 = (i1 - i2) + 1;
					i2 = 0;
				}
			}
			while ((i2 < sLength) && (i1 < mLength));

			// This is true only when every character of sString matched in a row.
			if (i2 >= sLength)
				equal = true;

			return equal;
		}

		return equal;
	}

	/**
	 * Removes blanks and tabs outside of quoted text.
	 * 
	 * @param s
	 * @return
	 */

	public static String removeBlank(final String s)
	{
		StringBuffer ergebnis = new StringBuffer();

		// stringDa is true between an opening and a closing double quote, and the quotes
		// themselves are kept. An unclosed quote keeps all blanks up to the end. Null input
		// returns null.
		boolean stringDa = false;

		if (s != null)
		{
			for (int i1 = 0; i1 < s.length(); i1++)
			{
				if (s.charAt(i1) == '"')
					if (stringDa == true)
						stringDa = false;
					else
						stringDa = true;

				if ((s.charAt(i1) == ' ') || (s.charAt(i1) == '\t'))
				{
					if (stringDa == true)
						ergebnis.append(s.charAt(i1));
				}
				else
					ergebnis.append(s.charAt(i1));
			}
			return ergebnis.toString();
		}
		else
			return null;
	}

	/**
	 * Returns the last number in the string, rounded to int.
	 * 
	 * @param string
	 * @return
	 */

	public static int grepInt(final String string)
	{
		// getBytes uses the platform charset. A default StreamTokenizer treats '/' as a comment
		// start and ' and " as quotes, so numbers after '/' or inside quotes are not seen. "1e5"
		// reads as 1 followed by a word.
		ByteArrayInputStream bytes = new ByteArrayInputStream(string.getBytes());

		StreamTokenizer tokenizer = new StreamTokenizer(bytes);
		double zahl = Double.NaN;
		int resultInt = Integer.MAX_VALUE;

		tokenizer.parseNumbers();
		tokenizer.eolIsSignificant(true);

		try
		{
			int r;
			// Each number overwrites the previous one, so the last wins: "a=12 b=3.6" gives 3.6,
			// rounded to 4.
			while ((r = tokenizer.nextToken()) != StreamTokenizer.TT_EOF)
			{
				switch (r)
				{
					case StreamTokenizer.TT_NUMBER:
						zahl = tokenizer.nval;

				}
			}
		}
		catch (Exception e)
		{
			zahl = Double.NaN;
		}
		try
		{
			// Math.round does not throw, so resultInt is always replaced. NaN (no number found)
			// gives 0, and a value beyond the int range keeps only the low 32 bits of the long.
			resultInt = (int) Math.round(zahl);
		}
		catch (Exception e) 
		{
		}
		return resultInt;
	}

	/**
	 * Returns the last number in the string.
	 * 
	 * @param string
	 * @return
	 */
	public static double grepDouble(final String string)
	{
		// The tokenizing rules are the same as in grepInt; the result is NaN when no number is
		// found.
		ByteArrayInputStream bytes = new ByteArrayInputStream(string.getBytes());

		StreamTokenizer tokenizer = new StreamTokenizer(bytes);
		double zahl = Double.NaN;

		tokenizer.parseNumbers();
		tokenizer.eolIsSignificant(true);

		try
		{
			int r;
			while ((r = tokenizer.nextToken()) != StreamTokenizer.TT_EOF)
			{
				switch (r)
				{
					case StreamTokenizer.TT_NUMBER:
						zahl = tokenizer.nval;

				}
			}
		}
		catch (Exception e)
		{
			zahl = Double.NaN;
		}
		return zahl;
	}

	

	/**
	 * Parses the string as a boolean.
	 * 
	 * @param string
	 * @return
	 */
	public static boolean grepBoolean(final String string)
	{
		// This is true only for "true" in any letter case; any other text, and null, give false.
		return new Boolean(string).booleanValue();
	}

	/**
	 * Returns the part after the first '='.
	 * 
	 * @param string
	 * @return
	 */

	public static String grepSubString(final String string)
	{
		String ergebnis = "";
		int l = string.indexOf("=");

		// l > 0 also rejects a '=' at index 0, which yields "" just like a missing '='.
		if (l > 0) ergebnis = string.substring(l + 1);

		return ergebnis;
	}

	/**
	 * Removes all double quotes.
	 * 
	 * @param s
	 * @return
	 */

	public static String removeApostrophe(final String s)
	{
		StringBuffer ergebnis = new StringBuffer();

		if (s != null)
		{
			for (int i = 0; i < s.length(); i++)
			{
				if (s.charAt(i) != '"')
					ergebnis.append(s.charAt(i));
			}
			return ergebnis.toString();
		}
		else
			return null;
	}

	/**
	 * Returns the text between b1 and b2.
	 * 
	 * @param string
	 * @param b1
	 * @param b2
	 * @return
	 */

	public static String grepStringBetween(final String string, final String b1, final String b2)
	{
		String ergebnis = "";
		int von, bis;

		if (string != null)
		{
			// A string shorter than both delimiters together yields "".
			if (string.length() >= ((b1.length()) + (b2.length())))
			{
				// == compares references, so only an interned empty string such as the literal ""
				// selects this branch.
				if (b1 == "")
				{
					von = 0;
					// A missing b2 makes substring throw, and the catch turns that into "".
					bis = string.indexOf(b2);
					try
					{
						ergebnis = string.substring(von, bis);
					}
					catch (Exception e)
					{
						ergebnis = "";
					}
				}
				else
				{
					if (b2 == "")
					{
						von = string.lastIndexOf(b1);

						try
						{
							ergebnis = (von == -1) ? "" : string.substring(von + b1.length());
						}
						catch (Exception e)
						{
							ergebnis = "";
						}

					}
					else
					{
						// b2 is searched from the start, not after b1; if it lies before b1,
						// substring throws and "" is returned, as for a missing b1. "start(a,b)ende"
						// with "start(" and ")ende" gives "a,b".
						von = string.indexOf(b1);
						bis = string.indexOf(b2);
						try
						{
							ergebnis = (von == -1) ? "" : string.substring(von + b1.length(), bis);
						}
						catch (Exception e)
						{
							ergebnis = "";
						}

					}
				}
			}

		}
		return ergebnis;
	}

	/**
	 * Returns the text between b1 and b2, matching the delimiters case-insensitively.
	 * 
	 * @param sString
	 * @param b1
	 * @param b2
	 * @return
	 */
	public static String grepStringBetweenLow(final String sString, final String b1, final String b2)
	{
		String ergebnis = "";
		int von, bis;
		// Only the branch with two delimiters ignores case. The branches with an empty delimiter
		// compare case-sensitively, like grepStringBetween.
		String string = sString.toLowerCase();
		String puffer1 = b1.toLowerCase();
		String puffer2 = b2.toLowerCase();

		if (sString != null)
		{
			if (sString.length() >= ((b1.length()) + (b2.length())))
			{
				if (b1 == "")
				{
					von = 0;
					bis = sString.indexOf(b2, von);
					try
					{
						ergebnis = sString.substring(von, bis);
					}
					catch (Exception e)
					{
						ergebnis = "";
					}
				}
				else
				{
					if (b2 == "")
					{
						von = sString.lastIndexOf(b1) + b1.length();

						try
						{
							ergebnis = sString.substring(von);
						}
						catch (Exception e)
						{
							ergebnis = "";
						}
					}
					else
					{
						von = string.indexOf(puffer1) + puffer1.length();
						// Here b2 is searched only after the end of b1. Indices found in the
						// lowercased copy are applied to the original.
						bis = string.indexOf(puffer2, von);
						try
						{
							ergebnis = sString.substring(von, bis);
						}
						catch (Exception e)
						{
							ergebnis = "";
						}
					}
				}
			}

		}
		return ergebnis;
	}

	/**
	 * Splits a parenthesized, comma-separated list into names.
	 * 
	 * @param string
	 * @param names
	 * @param anzahl
	 */

	public static void grepElementName(final String string, final String[] names, final int[] anzahl)
	{
		String zeilenString = string;
		// A bare list such as "x,y" is wrapped so that both forms are handled alike.
		if (!zeilenString.startsWith("("))
			zeilenString = "(" + zeilenString + ")";

		anzahl[0] = 0;
		// The markers tie b1 to the very start and b2 to the very end, so inner parentheses stay
		// inside the names: "(x,f(y))" gives "x" and "f(y)".
		String string1 = "start" + zeilenString + "ende";
		String b1 = "start(";
		String b2 = ")ende";
		string1 = grepStringBetween(string1, b1, b2);

		// No ")ende" was found, for example for "(x,y". The whole marked string then becomes the
		// single name.
		if (string1 == "")
		{
			names[0] = "start" + zeilenString + "ende";
			anzahl[0] = 1;
			return;
		}

		// StringTokenizer skips empty tokens ("a,,b" gives two names) and does not trim blanks.
		// names must have room for every token.
		final java.util.StringTokenizer st = new java.util.StringTokenizer(string1, ",");

		while (st.hasMoreElements())
		{
			names[anzahl[0]++] = st.nextToken();

		}
	}

	/**
	 * Replaces every occurrence of searchstring.
	 * 
	 * @param search
	 * @param searchstring
	 * @param replacestring
	 * @return
	 */

	public static String replaceSubString(final String search, final String searchstring, final String replacestring)
	{
		StringBuffer ergebnis = new StringBuffer();
		String pString = search;
		int pLength = pString.length();
		String ch2 = searchstring;
		int ch2Length = searchstring.length();
		
		// The scan is the same as in the second prepareString, so matches never overlap: "aaa"
		// with "aa" replaced by "b" gives "ba". searchstring must not be empty.
		if (!compareString(searchstring, search))
			return pString;

		for (int i = 0; i < pLength; i++)
		{
			String ch1 = "";
			for (int i1 = 0; i1 < ch2Length; i1++)
				if ((i + i1) < pLength) ch1 = ch1 + pString.charAt(i + i1);
			if (ch1.compareTo(ch2) == 0)
			{
				ergebnis.append(replacestring);
				i = i + ch2Length - 1;
			}
			else
				ergebnis.append(pString.charAt(i));

		}

		pString = ergebnis.toString();
		return (pString);
	}
	
	/**
	 * Replaces every occurrence of searchstring, ignoring case.
	 * 
	 * @param search
	 * @param searchstring
	 * @param replacestring
	 * @return
	 */

	public static String replaceSubStringLow(final String search, final String searchstring, final String replacestring)
	{
		StringBuffer ergebnis = new StringBuffer();
		String pString = search;
		int pLength = pString.length();
		// Only the match ignores case. Text outside matches keeps its case, and replacestring is
		// inserted as given.
		String ch2 = searchstring.toLowerCase();
		int ch2Length = searchstring.length();
		
		if (!compareString(searchstring.toLowerCase(), search.toLowerCase()))
			return pString;

		for (int i = 0; i < pLength; i++)
		{
			String ch1 = "";
			for (int i1 = 0; i1 < ch2Length; i1++)
				if ((i + i1) < pLength) ch1 = ch1 + pString.charAt(i + i1);
			if (ch1.toLowerCase().compareTo(ch2) == 0)
			{
				ergebnis.append(replacestring);
				i = i + ch2Length - 1;
			}
			else
				ergebnis.append(pString.charAt(i));
		}
		pString = ergebnis.toString();
		return (pString);
	}
	
	
	/**
	 * Collects the quoted substrings into arrayList and removes their contents from search.
	 * 
	 * @param search
	 * @param arrayList
	 * @param auftrag
	 * @return
	 */

	public static String grepAndRemoveSubString(String search, String[] arrayList, int[] auftrag)
	{
		String ergebnis = "";
		int i1, i2;

		// auftrag[0] counts the collected strings, and arrayList needs room for all of them. For
		// example, say "hi" now stores hi and returns say "" now, with the quotes kept.
		br: for (i1 = -1, auftrag[0] = 0;;)
		{
			//get first position of string between two "
			i1 = search.indexOf('"', i1 + 1);
			// get the end position of string between two "
			i2 = search.indexOf('"', i1 + 1);
			// The loop stops at the first opening quote that has no closing one. Each collected
			// text is cut out from between its quotes, and the search goes on after the closing one.
			if ((i1 == -1) || (i2 == -1))
			{
				ergebnis = search;
				break br;
			}
			else
			{
				// select this String
				arrayList[auftrag[0]++] = search.substring(i1 + 1, i2);

				// reset position
				i1 = i2 - arrayList[auftrag[0] - 1].length();

				// if String is not empty
				if (!(arrayList[auftrag[0] - 1].equals("")))
					search = search.substring(0, i1) + search.substring(i2); // -1, since auftrag[0] was already incremented
			}
		}

		return ergebnis;
	}
	
	
	/**
	 * Replaces the first occurrence of searchstring.
	 * 
	 * @param search
	 * @param searchstring
	 * @param replacestring
	 * @return
	 */

	public static String replaceFirstSubString(final String search, final String searchstring, final String replacestring)
	{
		StringBuffer ergebnis = new StringBuffer();
		boolean nochnichtersetzt = true;
		String pString = search;
		int pLength = pString.length();
		String ch2 = searchstring;
		int ch2Length = searchstring.length();
		
		
		if (!compareString(searchstring, search))
			return pString;

		for (int i = 0; i < pLength; i++)
		{
			String ch1 = "";
			for (int i1 = 0; i1 < ch2Length; i1++)
				if ((i + i1) < pLength) ch1 = ch1 + pString.charAt(i + i1);
			// After the first match nochnichtersetzt is false, and every later character is copied
			// unchanged.
			if ((ch1.compareTo(ch2) == 0) && (nochnichtersetzt == true))
			{
				nochnichtersetzt = false;
				ergebnis.append(replacestring);
				
				i = i + ch2Length - 1;
			}
			else
				ergebnis.append(pString.charAt(i));

		}

		pString = ergebnis.toString();
		return (pString);
	}
	
	/**
	 * Replaces the first occurrence of searchstring, ignoring case.
	 * 
	 * @param search
	 * @param searchstring
	 * @param replacestring
	 * @return
	 */

	public static String replaceFirstSubStringLow(final String search, final String searchstring, final String replacestring)
	{
		StringBuffer ergebnis = new StringBuffer();
		String pString = search;
		int pLength = pString.length();
		String ch2 = searchstring.toLowerCase();
		int ch2Length = searchstring.length();
		boolean nochnichtersetzt = true;
			
		if (!compareString(searchstring.toLowerCase(), search.toLowerCase()))
			return pString;

		for (int i = 0; i < pLength; i++)
		{
			String ch1 = "";
			for (int i1 = 0; i1 < ch2Length; i1++)
				if ((i + i1) < pLength) ch1 = ch1 + pString.charAt(i + i1);
			// The match ignores case, and only the first match is replaced.
			if ((ch1.toLowerCase().compareTo(ch2) == 0) && (nochnichtersetzt == true))
			{
				nochnichtersetzt = false;
				ergebnis.append(replacestring);
				i = i + ch2Length - 1;
			}
			else
				ergebnis.append(pString.charAt(i));
		}
		pString = ergebnis.toString();
		return (pString);
	}

	/**
	 * Splits the string at '~'.
	 * 
	 * @param string
	 * @return
	 */

	public static String[] convertStringToArray(final String string)
	{
		int i = 0;
		String[] tokens;
		// Empty fields are skipped: "a~~b" gives {"a","b"}, and "" gives an empty array.
		final java.util.StringTokenizer st = new java.util.StringTokenizer(string, "~");

		tokens = new String[st.countTokens()];
		while (st.hasMoreTokens())
			tokens[i++] = st.nextToken();

		return tokens;
	}

	/**
	 * Replaces Greek letter names like \alpha or \OMEGA with their symbols.
	 */
	public static String searchAndReplaceSymbols(String returnString) //der String it der Funktionstext
	{
		// Each name is tested in the original text but replaced in result. Matching is
		// case-sensitive, so only all-lowercase and all-uppercase spellings are handled, and
		// "\Alpha" stays. Each uppercase test runs on its own, whatever the indentation suggests.
		String result = returnString;

		if (returnString.indexOf("\\alpha") != -1)
			result = replaceSubString(result, "\\alpha", "\u03B1");
			if (returnString.indexOf("\\ALPHA") != -1)
				result = replaceSubString(result, "\\ALPHA", "\u0391");

		if (returnString.indexOf("\\beta") != -1)
			result = replaceSubString(result, "\\beta", "\u03B2");
			if (returnString.indexOf("\\BETA") != -1)
				result = replaceSubString(result, "\\BETA", "\u0392");

		if (returnString.indexOf("\\gamma") != -1)
			result = replaceSubString(result, "\\gamma", "\u03B3");
			if (returnString.indexOf("\\GAMMA") != -1)
				result = replaceSubString(result, "\\GAMMA", "\u0393");

		if (returnString.indexOf("\\delta") != -1)
			result = replaceSubString(result, "\\delta", "\u03B4");
			if (returnString.indexOf("\\DELTA") != -1)
				result = replaceSubString(result, "\\DELTA", "\u0394");
		
		if (returnString.indexOf("\\epsilon") != -1)
			result = replaceSubString(result, "\\epsilon", "\u03B5");
			if (returnString.indexOf("\\EPSILON") != -1)
				result = replaceSubString(result, "\\EPSILON", "\u0395");
			
		if (returnString.indexOf("\\zeta") != -1)
			result = replaceSubString(result, "\\zeta", "\u03B6");
			if (returnString.indexOf("\\ZETA") != -1)
				result = replaceSubString(result, "\\ZETA", "\u0396");
		
		if (returnString.indexOf("\\theta") != -1)
			result = replaceSubString(result, "\\theta", "\u03B8");
			if (returnString.indexOf("\\THETA") != -1)
				result = replaceSubString(result, "\\THETA", "\u0398");
		
		if (returnString.indexOf("\\eta") != -1)
			result = replaceSubString(result, "\\eta", "\u03B7");
			if (returnString.indexOf("\\ETA") != -1)
				result = replaceSubString(result, "\\ETA", "\u0397");
			
		if (returnString.indexOf("\\jota") != -1)
			result = replaceSubString(result, "\\jota", "\u03B9");
			if (returnString.indexOf("\\JOTA") != -1)
				result = replaceSubString(result, "\\JOTA", "\u0399");
		
		if (returnString.indexOf("\\kappa") != -1)
			result = replaceSubString(result, "\\kappa", "\u03BA");
			if (returnString.indexOf("\\KAPPA") != -1)
				result = replaceSubString(result, "\\KAPPA", "\u039A");
		
		if (returnString.indexOf("\\lambda") != -1)
			result = replaceSubString(result, "\\lambda", "\u03BB");
			if (returnString.indexOf("\\LAMBDA") != -1)
				result = replaceSubString(result, "\\LAMBDA", "\u039B");
			
		if (returnString.indexOf("\\my") != -1)
			result = replaceSubString(result, "\\my", "\u03BC");
			if (returnString.indexOf("\\MY") != -1)
				result = replaceSubString(result, "\\MY", "\u039C");
		
		if (returnString.indexOf("\\ny") != -1)
			result = replaceSubString(result, "\\ny", "\u03BD");
			if (returnString.indexOf("\\NY") != -1)
				result = replaceSubString(result, "\\NY", "\u039D");
			
		if (returnString.indexOf("\\xi") != -1)
			result = replaceSubString(result, "\\xi", "\u03BE");
			if (returnString.indexOf("\\XI") != -1)
				result = replaceSubString(result, "\\XI", "\u039E");
		
		if (returnString.indexOf("\\omikron") != -1)
			result = replaceSubString(result, "\\omikron", "\u03BF");
			if (returnString.indexOf("\\OMIKRON") != -1)
				result = replaceSubString(result, "\\OMIKRON", "\u039F");
				
		if (returnString.indexOf("\\pi") != -1)
			result = replaceSubString(result, "\\pi", "\u03C0");
			if (returnString.indexOf("\\PI") != -1)
				result = replaceSubString(result, "\\PI", "\u03A0");
		
		if (returnString.indexOf("\\rho") != -1)
			result = replaceSubString(result, "\\rho", "\u03C1");
			if (returnString.indexOf("\\RHO") != -1)
				result = replaceSubString(result, "\\RHO", "\u03A1");
		
		if (returnString.indexOf("\\sigma") != -1)
			result = replaceSubString(result, "\\sigma", "\u03C3");
			if (returnString.indexOf("\\SIGMA") != -1)
				result = replaceSubString(result, "\\SIGMA", "\u03A3");

		if (returnString.indexOf("\\tau") != -1)
			result = replaceSubString(result, "\\tau", "\u03C4");
			if (returnString.indexOf("\\TAU") != -1)
				result = replaceSubString(result, "\\TAU", "\u03A4");
		
		if (returnString.indexOf("\\ypsilon") != -1)
			result = replaceSubString(result, "\\ypsilon", "\u03C5");
			if (returnString.indexOf("\\YPSILON") != -1)
				result = replaceSubString(result, "\\YPSILON", "\u03A5");
		
		if (returnString.indexOf("\\phi") != -1)
			result = replaceSubString(result, "\\phi", "\u03C6");
			if (returnString.indexOf("\\PHI") != -1)
				result = replaceSubString(result, "\\PHI", "\u03A6");
		
		if (returnString.indexOf("\\chi") != -1)
			result = replaceSubString(result, "\\chi", "\u03C7");
			if (returnString.indexOf("\\CHI") != -1)
				result = replaceSubString(result, "\\CHI", "\u03A7");
			
		if (returnString.indexOf("\\psi") != -1)
			result = replaceSubString(result, "\\psi", "\u03C8");
			if (returnString.indexOf("\\PSI") != -1)
				result = replaceSubString(result, "\\PSI", "\u03A8");
		
		if (returnString.indexOf("\\omega") != -1)
			result = replaceSubString(result, "\\omega", "\u03C9");
			if (returnString.indexOf("\\OMEGA") != -1)
				result = replaceSubString(result, "\\OMEGA", "\u03A9");
		
		
		return result;
	}

	

}
