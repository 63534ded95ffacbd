/*
 * Plain holder for details of the last request sent to the server: its URL, a date, a message and
 * a status. Each is stored as passed to its setter and stays null until that setter is called.
 */
package ct.net;

import java.util.Date;

/**
 * Informations sur la dernière requête envoyée au serveur
 */
public class LastInfoConnexion {

	private String url;
	private Date date;
	private String message;
	private String status;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
