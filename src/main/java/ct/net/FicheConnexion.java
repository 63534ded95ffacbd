/*
 * Holds one user's connexion record as string values in a Hashtable keyed by the sql_* names,
 * which Connect also uses as query parameter names and Internet fills from each server user row.
 * Unset fields read back as null. Because Hashtable rejects null values, passing null to any put
 * method throws NullPointerException.
 */
package ct.net;

import java.util.Hashtable;

public class FicheConnexion 
{
	private Hashtable h = null;
	/**
	 * These names are both the map keys and the query parameter names; they are public and not
	 * final, so changing one after values were put makes its getter look under the new key and
	 * miss them.
	 */
	public String sql_pseudo = "pseudo";
	public String sql_numQuestion = "numQuestion";
	public String sql_nameTest = "nameTest";
	public String sql_totalQuestion = "totalQuestion";
	public String sql_duration = "duration";
	public String sql_status = "status";
	public String sql_score = "score";
	public String sql_stade = "stade";
	/**
	 * Static, so it is shared by every instance and read by Connect without an object.
	 */
	public static String sql_software = "software";
	
	public FicheConnexion()
	{
		this.h = new Hashtable();
	}
	
	public void putPseudo(String name)
	{
		this.h.put(sql_pseudo, name);
	}
	
	public void putNumQuestion(String num)
	{
		this.h.put(sql_numQuestion, num);
	}
	
	public void putNameTest(String nameTest)
	{
		this.h.put(sql_nameTest, nameTest);
	}
	
	public void putTotalQuestion(String totalQuestion)
	{
		this.h.put(sql_totalQuestion, totalQuestion);
	}
	
	public void putDuration(String duration)
	{
		this.h.put(sql_duration, duration);
	}
	
	public void putStatus(String status)
	{
		this.h.put(sql_status, status);
	}
	
	public void putScore(String score)
	{
		this.h.put(sql_score, score);
	}
	
	public void putStade(String stade)
	{
		this.h.put(sql_stade, stade);
	}
	
	public void putSoftware(String software)
	{
		this.h.put(this.sql_software, software);
	}
	
	public String getPseudo()
	{
		return (String)this.h.get(sql_pseudo);
	}
	
	public String getSoftware()
	{
		return (String)this.h.get(this.sql_software);
	}
	
	public String getNumQuestion()
	{
		return (String)this.h.get(sql_numQuestion);
	}
	
	public String getNameTest()
	{
		return (String)this.h.get(sql_nameTest);
	}
	
	public String getTotalQuestion()
	{
		return (String)this.h.get(sql_totalQuestion);
	}
	
	public String getDuration()
	{
		return (String)this.h.get(sql_duration);
	}
	
	public String getStatus()
	{
		return (String)this.h.get(sql_status);
	}
	
	public String getScore()
	{
		return (String)this.h.get(sql_score);
	}
	
	public String getStade()
	{
		return (String)this.h.get(sql_stade);
	}
}
