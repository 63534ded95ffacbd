/*
 * Builds request URLs for the server's PHP scripts and hands them to one Internet instance, which
 * fetches them on a background thread and calls the given AfterConnexion with the parsed reply.
 * Each request method joins the configured server address, the fixed folder, a script name and a
 * query string from convertFicheToString, convertSoftwareToString or convertMessageToString. The
 * two select methods and countUserByStadium do nothing when the config has internet turned off,
 * and then the callback is never called.
 */
package ct.net;

import ct.navigateur.RefreshInfoConnexion;
import ct.navigateur.message.Message;
import ct.util.Engine;
import ct.util.Tools;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Connect 
{
	private Engine engine = null;
	private Internet internet = null;
	/**
	 * Folder prefix placed between the server address and every script name.
	 */
	private String dossier = "/php/v3/";
		
	public Connect(Engine engine) 
	{
		this.engine = engine;
		this.internet = new Internet(engine);
	}
	
	/**
	 * Forwarded to Internet, which calls the refresher after each request with the new
	 * LastInfoConnexion.
	 */
	public void setRefreshInfoConnexion(RefreshInfoConnexion refreshInfoConnexion)
	{
		this.internet.setRefreshConnexion(refreshInfoConnexion);
	}
	
	public void selectUserInTest(FicheConnexion fiche,AfterConnexion afterConnexion)
	{
		// Returning here skips the post entirely, so afterConnexion is never called and the caller
		// gets no reply at all.
		if (! engine.getConfig().isInternet())
			return;
		
		StringBuffer p = new StringBuffer(String.valueOf(engine.getConfig().getServerHTTP()));
		p.append(dossier);
		p.append("getListUserInTest.php");
		p.append(convertFicheToString(fiche));

		internet.post(p.toString(),afterConnexion);		
	}
	
	public void selectUserInStadium(FicheConnexion fiche,AfterConnexion afterConnexion)
	{
		if (! engine.getConfig().isInternet())
			return;
		
		StringBuffer p = new StringBuffer(String.valueOf(engine.getConfig().getServerHTTP()));
		p.append(dossier);
		p.append("getListUserInStadium.php");
		p.append(convertFicheToString(fiche));

		internet.post(p.toString(),afterConnexion);		
	}

	public void countUserByStadium(AfterConnexion afterConnexion)
	{
		if (! engine.getConfig().isInternet())
			return;
		
		StringBuffer p = new StringBuffer(String.valueOf(engine.getConfig().getServerHTTP()));
		p.append(dossier);
		p.append("getNbUserByStadium.php");
		p.append(convertSoftwareToString());

		internet.post(p.toString(),afterConnexion);				
	}

	/**
	 * Unlike the select methods, this one posts even when the config has internet turned off.
	 */
	public void deleteUser(FicheConnexion fiche,AfterConnexion afterConnexion)
	{
		StringBuffer p = new StringBuffer(String.valueOf(engine.getConfig().getServerHTTP()));
		p.append(dossier);
		p.append("deleteUser.php");
		p.append(convertFicheToString(fiche));

		internet.post(p.toString(),afterConnexion);		
	}
	
	public void sendMessage(Message message,AfterConnexion afterConnexion)
	{
		StringBuffer p = new StringBuffer(String.valueOf(engine.getConfig().getServerHTTP()));
		p.append(dossier);
		p.append("sendMessage.php");
		p.append(convertMessageToString(message));

		internet.post(p.toString(),afterConnexion);				
	}
	
	public String convertSoftwareToString()
	{
		// Yields "?software=" plus the encoded application name, used as the whole query string.
		String s = "?";
		s += FicheConnexion.sql_software + "=" + encode(engine.getConfig().getApplicationName());
		return s;
	}
	
	public String convertFicheToString(FicheConnexion fiche)
	{
		// Pseudo always opens the query with "?"; every later field is appended with "&" only when
		// Tools.nonVide accepts it. Example: pseudo "Ann Lee" and stade "A&B" give
		// "?pseudo=Ann%20Lee&stade=A%26B".
		String s = "?";
		// A null pseudo makes encode throw, so every fiche must carry one.
		s += fiche.sql_pseudo + "=" + encode(fiche.getPseudo());
		
		if (Tools.nonVide(fiche.getSoftware()))
			s += "&" + FicheConnexion.sql_software + "=" + encode(fiche.getSoftware());
		
		// Numeric fields are sent as they are, not encoded.
		if (Tools.nonVide(fiche.getNumQuestion()))
			s += "&" + fiche.sql_numQuestion + "=" + fiche.getNumQuestion();
		
		if (Tools.nonVide(fiche.getNameTest()))
			s += "&" + fiche.sql_nameTest + "=" + encode(fiche.getNameTest());
		
		if (Tools.nonVide(fiche.getTotalQuestion()))
			s += "&" + fiche.sql_totalQuestion + "=" + fiche.getTotalQuestion();
		
		if (Tools.nonVide(fiche.getDuration()))
			s += "&" + fiche.sql_duration + "=" + fiche.getDuration();
		
		if (Tools.nonVide(fiche.getStatus()))
			s += "&" + fiche.sql_status + "=" + fiche.getStatus();
		
		if (Tools.nonVide(fiche.getScore()))
			s += "&" + fiche.sql_score + "=" + fiche.getScore();
			
		if (Tools.nonVide(fiche.getStade()))
			s += "&" + fiche.sql_stade + "=" + encode(fiche.getStade());
		
		return s;
	}
	
	/**
	 * The value is URL-encoded as UTF-8, spaces as %20, so "&", "=" and "#" stay in the value.
	 */
	private String encode(String s)
	{
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replaceAll("\\+", "%20");
	}
	
	/**
	 * Newlines become the text marker <enter> before encoding, so "hi\nyo" is sent as
	 * hi%3Center%3Eyo.
	 */
	private String convertEnter(String s)
	{
		return s.replaceAll("\n", "<enter>");
	}
	
	/**
	 * Any null field, body included, throws here, because encode encodes it.
	 */
	public String convertMessageToString(Message message)
	{
		String s = "?";
		s += "expediteur=" + encode(message.getExpediteurName());
		s += "&destinataire=" + encode(message.getDestinataireName());
		s += "&stade=" + encode(message.getStade());
		s += "&message=" + encode(convertEnter(message.getBody()));
		s += "&software=" + encode(engine.getConfig().getApplicationName());
		
		return s;
	}
}
