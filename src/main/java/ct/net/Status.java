/*
 * Numeric status codes kept as shared, modifiable static ints.
 */
package ct.net;

public class Status 
{
	public static int startConnexion = 2;
	public static int play = 10;
	public static int cancel = 13;
	public static int end = 15;
	public static int nothing = -1;	
}
