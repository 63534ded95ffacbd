/*
 * Sends one request at a time on a new thread, reads the whole reply, records the outcome as a
 * LastInfoConnexion on the engine and parses the text into an AnswerInternet for the callback.
 * post(url, callback) drops the request while another post is running anywhere in the program,
 * since the busy flag is static. The worker tries the URL at most twice, then the parser splits
 * the reply into user, message and stadium rows.
 */
package ct.net;

import ct.navigateur.RefreshInfoConnexion;
import ct.navigateur.message.Message;
import ct.util.Engine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;

public class Internet 
{
	private Engine engine = null;
	
	private RefreshInfoConnexion refreshInfoConnexion = null;
	
	public static String connect = "connect";
	public static String noConnect = "no connect";
	
	/**
	 * Set before the thread starts and cleared only after the attempts end, so a post dropped
	 * meanwhile never reaches its callback.
	 */
	private static volatile boolean isPosting = false;
	
	private Thread thread = null;
		
	public Internet(Engine engine) 
	{
		this.engine = engine;
	}
	
	public void setRefreshConnexion(RefreshInfoConnexion refreshInfoConnexion)
	{
		this.refreshInfoConnexion = refreshInfoConnexion;
	}
	
	public void post(String url,AfterConnexion afterConnexion)
	{
		if (isPosting)
			return;
		isPosting = true;
		
		thread = new Thread(new RunnablePost(url,afterConnexion));
		thread.start();
	}
	
	private class RunnablePost implements Runnable
	{
		private String url = "";
		private AfterConnexion afterConnexion = null;
		
		public RunnablePost(String url,AfterConnexion afterConnexion)
		{
			this.url = url;
			this.afterConnexion = afterConnexion;
		}
		
		/**
		 * Runs on the worker thread, so the callback runs there too, not on the caller's thread; a
		 * null answer skips the callback.
		 */
		public void run() 
		{	
			AnswerInternet answerInternet = post(url,true);
			if (afterConnexion != null && answerInternet != null)
				afterConnexion.runAfterConnexion(answerInternet);
		}	
	}
	
	private AnswerInternet post(String url, boolean waitForReply) 
	{
		isPosting = true;
		
		LastInfoConnexion lastInfoConnexion = new LastInfoConnexion();
		
		try {
			lastInfoConnexion.setUrl(url);
			lastInfoConnexion.setDate(new Date());
			
			URL testPost = null;
			String replyStr = "";			
			
			int howMany = -1;
			final int maxTries = 2;
			int tries = 0;
			boolean success = false;
			InputStream inputStream = null;
			// With maxTries at 2 a first failure is retried once; its message stays recorded even
			// if the retry succeeds.
			while(!success && tries < maxTries) 
			{
				tries++;
				
				try {
					testPost = new URL(url);
					
					URLConnection connection = testPost.openConnection();
					connection.setAllowUserInteraction(true);
					connection.setDoOutput(true);
					connection.setRequestProperty( "Content-Type","text/html; charset=iso-8859-1");
					connection.setRequestProperty( "Connection","Keep-Alive");
					connection.setRequestProperty( "Accept","text/html, */*");
					connection.setRequestProperty("CACHE-CONTROL", "no-cache");
		
					inputStream = connection.getInputStream();
					if (waitForReply) {
						BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
				
						String inputLine;
						// readLine drops line breaks, so lines are joined directly and only <br>
						// tags separate rows.
						while ((inputLine = in.readLine()) != null) 
							replyStr += inputLine;
						in.close();
					}
					inputStream.close();
					inputStream = null;
					success = true;
				}
				catch(ConnectException cex) {
					lastInfoConnexion.setMessage("ConnectException : " + cex.getMessage());
				} catch (UnknownHostException hex) {
					lastInfoConnexion.setMessage("UnknownHostException : " + hex.getMessage());
				} catch (Exception ex) {
					lastInfoConnexion.setMessage("Exception " + ex.getMessage());
				} finally {
					if (inputStream != null) { 
						try { inputStream.close(); } 
						catch (Exception ok_to_eat) { }
					}
				}				
			}

			if (success)
				lastInfoConnexion.setStatus(connect);
			else 
				lastInfoConnexion.setStatus(noConnect);
			
			engine.setLastInfoConnexion(lastInfoConnexion);

			if (refreshInfoConnexion != null)
				refreshInfoConnexion.refresh(lastInfoConnexion);
			
			// Cleared before parsing, so an exception in the parser still frees the flag and only
			// makes the answer null.
			isPosting = false;
			
			// After two failures replyStr is "", which parses to three empty lists, so the
			// callback still runs.
			return convertStringToAnswerInternet(replyStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// The reply is split on <br>; START/END markers delimit the users, messages and stadiums sections
	private AnswerInternet convertStringToAnswerInternet(String list)
	{
		AnswerInternet answerInternet = new AnswerInternet();
		
		Vector listUserConnected = new Vector();
		Vector listMessage = new Vector();
		Vector countUserByStade = new Vector();
		
		String whatLine = "";
		
		// Example: "START USERS<br>bob,3,T1,20,60,10,5,S1<br>END USERS" gives one user row of
		// eight fields. END lines are skipped but leave whatLine as is, so rows after an END join
		// the previous section; rows before any START are dropped.
		String[] tab = list.split("<br>");
		for (int i=0;i<tab.length;i++) {
			String s_line = tab[i];
			if (!tab[i].equals("END USERS") && !tab[i].equals("END MESSAGES") && !tab[i].equals("END STADIUMS"))
			{
				if (s_line.equals("START USERS") )
					whatLine = "USERS";
				else 
					if (s_line.equals("START MESSAGES"))
						whatLine = "MESSAGES";
					else 
						if (s_line.equals("START STADIUMS"))
							whatLine = "STADIUMS";
						else
						{
							// A comma inside a value shifts later fields, and String.split drops
							// trailing empty fields.
							String[] tab_line = s_line.split(",");
							Vector line = new Vector();
							for (int j=0;j<tab_line.length;j++)
							{
								String value = tab_line[j];
								line.add(value);							
							}
							if (whatLine.equals("USERS"))
								listUserConnected.add(line);
							if (whatLine.equals("MESSAGES"))
								listMessage.add(line);
							if (whatLine.equals("STADIUMS"))
								countUserByStade.add(line);
						}
			}
		}
		
		answerInternet.setListUserConnected(convertVectorToListPlayer(listUserConnected));
		answerInternet.setListMessage(convertVectorToMessages(listMessage));
		answerInternet.setCountUserByStadium(convertVectorToCountUserByStade(countUserByStade));
		
		return answerInternet;
	}	
	
	/**
	 * Each user row needs eight fields; a shorter one, e.g. "bob,3,T1,20,60,10,5," split to seven,
	 * throws at get(7) and post returns null.
	 */
	private Vector convertVectorToListPlayer(Vector list)
	{
		Vector listPlayer = new Vector();
		
		for (int i=0;i<list.size();i++)
		{
			Vector line = (Vector)list.get(i);		

			FicheConnexion fiche = new FicheConnexion(); 
			fiche.putPseudo((String)line.get(0));
			fiche.putNumQuestion((String)line.get(1));
			fiche.putNameTest((String)line.get(2));
			fiche.putTotalQuestion((String)line.get(3));
			fiche.putDuration((String)line.get(4));
			fiche.putStatus((String)line.get(5));
			fiche.putScore((String)line.get(6));
			fiche.putStade((String)line.get(7));
			
			listPlayer.add(fiche);
		}
				
		return listPlayer;
	}
	
	/**
	 * Message rows need three fields and stadium rows two; shorter rows throw the same way.
	 */
	private Vector convertVectorToMessages(Vector list)
	{
		Vector messages = new Vector();
		
		for (int i=0;i<list.size();i++)
		{
			Vector line = (Vector)list.get(i);
			Message message = new Message();
			message.setExpediteurName((String)line.get(0));
			message.setDestinataireName((String)line.get(1));
			message.setBody((String)line.get(2));
			messages.add(message);
		}
		
		return messages;
	}
	
	private Vector convertVectorToCountUserByStade(Vector list)
	{
		Vector v = new Vector();
		for (int i=0;i<list.size();i++)
		{
			Vector line = (Vector)list.get(i);
			Vector vLine = new Vector();
			vLine.add((String)line.get(0));	
			vLine.add((String)line.get(1));
			v.add(vLine);
		}
			
		return v;
	}
}
