/*
 * Sorts a Vector of rows in place by one key. For sortElementVector and
 * sortElementVectorBigToLittle each row is a Vector indexed by the key parsed as an int; for
 * sortElementHashtable each row is a Hashtable looked up by the key string. The key type picks how
 * values compare: as Integers, as Strings, or as Strings parsed to Integers. Each method sorts the
 * vector held by the instance and returns that same vector, so callers see the new order in the
 * vector they passed.
 */
package ct.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 *	Tri d'un vecteur
 *
 */
public class SortVector {	
	/**
	 * Column index written as a decimal string for the Vector sorts, or the map key for the
	 * Hashtable sort.
	 */
	private String cle;
	private Vector v;		
	/**
	 * One of cleInteger, cleString or cleStringNumerique; any other value makes compare return -1
	 * for every pair.
	 */
	private int typeCle;
	
	public static int cleInteger = 1;
	public static int cleString = 2;
	public static int cleStringNumerique = 3;
	
	/** constructeur */
	public SortVector(Vector v, String cle, int typeCle) {
		this.cle = cle;
		this.v = v;
		this.typeCle = typeCle;
	}
	
	/** tri d'un vecteur d'elements */	
	public Vector sortElementVector() {
					
		Collections.sort(v, new Comparator() {
			
			public int compare(Object o1, Object o2) {
					
				Vector v1 = (Vector) o1;
    			Vector v2 = (Vector) o2;
    			
    			//tri sur un string
    			if (typeCle == cleString) {
					// cle is parsed on every comparison; a non-numeric cle throws
					// NumberFormatException, and a null cell throws NullPointerException.
					String s1 = (String) v1.get(Integer.parseInt(cle));
    				String s2 = (String) v2.get(Integer.parseInt(cle));
    				return s1.compareTo(s2); //ordre alphabetique
    			}
    			//tri sur un int
    			else if  (typeCle == cleInteger) {
    				Integer i1 = (Integer) v1.get(Integer.parseInt(cle));
    				Integer i2 = (Integer) v2.get(Integer.parseInt(cle));
    				return i1.compareTo(i2);
    			}
    			//string numerique
    			else if  (typeCle == cleStringNumerique) {
    				// Numeric strings compare by value, so "9" sorts before "10", unlike
    				// cleString, where "10" comes first.
    				Integer i1 = new Integer ((String) v1.get(Integer.parseInt(cle)));
    				Integer i2 = new Integer ((String) v2.get(Integer.parseInt(cle)));
    				return i1.compareTo(i2);
    			}
    			else return -1;
        	}
    	});
		
		return v;
	}
	
	/** tri d'un vecteur d'elements (du plus grand au plus petit) */	
	public Vector sortElementVectorBigToLittle() {
					
		Collections.sort(v, new Comparator() {
			
			public int compare(Object o1, Object o2) {
					
				Vector v1 = (Vector) o1;
    			Vector v2 = (Vector) o2;
    			
    			//tri sur un string
    			if (typeCle == cleString) {
					String s1 = (String) v1.get(Integer.parseInt(cle));
    				String s2 = (String) v2.get(Integer.parseInt(cle));
    				// The operands are swapped so larger values come first; for example 3, 7, 5
    				// sorts to 7, 5, 3.
    				return s2.compareTo(s1); //ordre alphabetique inverse
    			}
    			//tri sur un int
    			else if  (typeCle == cleInteger) {
    				Integer i1 = (Integer) v1.get(Integer.parseInt(cle));
    				Integer i2 = (Integer) v2.get(Integer.parseInt(cle));
    				return i2.compareTo(i1);
    			}
    			//string numerique
    			else if  (typeCle == cleStringNumerique) {
    				Integer i1 = new Integer ((String) v1.get(Integer.parseInt(cle)));
    				Integer i2 = new Integer ((String) v2.get(Integer.parseInt(cle)));
    				return i2.compareTo(i1);
    			}
    			else return -1;
        	}
    	});
		
		return v;
	}
	
	/** tri d'un vecteur d'elements */
	public Vector sortElementHashtable() {
					
		Collections.sort(v, new Comparator() {
			
			public int compare(Object o1, Object o2) {
					
				Hashtable h1 = (Hashtable) o1;
    			Hashtable h2 = (Hashtable) o2;
    			
    			//tri sur un string
    			if (typeCle == cleString) {
					String s1 = (String) h1.get(cle);
    				String s2 = (String) h2.get(cle);
    				return s1.compareTo(s2); //ordre alphabetique
    			}
    			//tri sur un int
    			else if  (typeCle == cleInteger) {
    				Integer i1 = (Integer) h1.get(cle);
    				Integer i2 = (Integer) h2.get(cle);
    				return i1.compareTo(i2);
    			}
    			//string numerique
    			else if  (typeCle == cleStringNumerique) {
    				Integer i1 = new Integer ((String) h1.get(cle));
    				Integer i2 = new Integer ((String) h2.get(cle));
    				return i1.compareTo(i2);
    			}
    			else return -1;
        	}
    	});
		
		return v;
	}	
}
