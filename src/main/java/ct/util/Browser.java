/*
 * Wraps an embedded web browser in a fixed-size panel so it can show an HTML file or a video. The
 * constructor picks the page background, the document size and the panel size. setPathVideoFile
 * then chooses by file extension between a plugin object page for swf files and a plain embed
 * page, writes that markup into the browser and returns the panel for placing in the UI. dispose
 * releases the browser.
 */
package ct.util;

import ct.sun.PPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.jdesktop.jdic.browser.WebBrowser;

public class Browser {

	private WebBrowser webBrowser = null;
	private PPanel panel = null;
	/**
	 * Default document size in pixels, kept when the constructor gets an empty width or height.
	 */
	private int widthDoc = 500;
	private int heightDoc = 250;
	private int widthPanel, heightPanel;
	private String backgroundColorHTML;
	
	/**
	 * Values for the constructor's background argument; any value other than backgroundNavigator
	 * gives a black page.
	 */
	public static int backgroundNavigator=0;
	public static int backgroundReport=1;
	
	public Browser(Engine engine, String w, String h, int background) {
		if(background==backgroundNavigator)
			backgroundColorHTML=engine.getConfig().colorBackgroundNavigatorHTML;
		else
			backgroundColorHTML="#000000";
		
		// A non-empty width or height must parse as an integer, or parseInt throws
		// NumberFormatException.
		if (Tools.nonVide(w))
			widthDoc = Integer.parseInt(w);

		if (Tools.nonVide(h))
			heightDoc = Integer.parseInt(h);

		webBrowser = new WebBrowser(false);

		panel = new PPanel(new BorderLayout());
		// The panel is 30 pixels wider and 5 pixels taller than the document, so the default 500
		// by 250 gives 530 by 255.
		widthPanel = widthDoc + 30;
		heightPanel = heightDoc + 5;
		Tools.setFixedSize(this.panel, widthPanel, heightPanel);
	}

	public Component setPathHTMLFile(String file) {
		try {

			File f = new File(file);
			// Turns the path into a file URL; a MalformedURLException is printed and returns null
			// instead of the panel.
			URL url = f.toURL();
			webBrowser.setURL(url);

		} catch (MalformedURLException e) {
			System.out.println(e.getMessage());
			return null;
		}
		return panel;
	}

	public Component setPathVideoFile(String file) {
		// Est il au format .swf
		if (!file.endsWith("swf") && !file.endsWith("SWF"))
			return setPathVideoOther(file);
		return setPathVideoSWF(file);
	}

	private Component setPathVideoSWF(String file) {
		// The path is inserted as given inside double quotes, both as the movie parameter and as
		// the embed source, and the width and height come from the document size.
		String HTML_CONTENT = new StringBuffer("<html>")
				.append("<head></head>").append("<title>Video</title>")
				.append("<body  bgcolor=")
				.append(backgroundColorHTML)
				.append(" leftmargin=0 topmargin=0 marginwidth=0 marginheight=0>")
				.append("<div align=center>")
				.append("<object classid=clsid:D27CDB6E-AE6D-11cf-96B8-444553540000 codebase=http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=5,0,0,0")
				.append(" width=").append(widthDoc).append(" height=").append(
						heightDoc).append(">").append(
						" <param name=movie value=\"").append(file).append(
						"\">")
				.append(" <param name=quality value=high>")
				.append(" <param name=autostart value=true>")
				.append(" <param name=loop value=false>")
				.append(" <param name=controller value=false>").append(
						" <embed src=\"").append(file).append("\"").append(
						" quality=high")
				.append(
						" pluginspage=http://www.macromedia.com/shockwave/download/index.cgi?P1_Prod_Version=ShockwaveFlash")
				.append(" type=application/x-shockwave-flash").append(
						" width=").append(widthDoc).append(" height=").append(
						heightDoc).append(" autostart=true").append(
						" loop=false").append(" controller=false").append(">")
				.append("</embed>").append("</object>").append("</div>")
				.append("</body>").append("</html>").toString();
		webBrowser.setContent(HTML_CONTENT);
		panel.add(webBrowser, BorderLayout.CENTER);
		return panel;
	}

	private Component setPathVideoOther(String file) {
		String HTML_CONTENT = new StringBuffer("<html>")
				.append("<head></head>").append("<title>Video</title>")
				.append("<body  bgcolor=")
				.append(backgroundColorHTML)
				.append(" leftmargin=0 topmargin=0 marginwidth=0 marginheight=0>")
				.append("<div align=center>").append(" <embed src=\"").append(
						file).append("\"").append(" width=").append(widthDoc)
				.append(" height=").append(heightDoc).append(" autostart=true")
				.append(" loop=false").append(">").append("</embed>").append(
						"</div>").append("</body>").append("</html>")
				.toString();
		webBrowser.setContent(HTML_CONTENT);
		panel.add(webBrowser, BorderLayout.CENTER);
		return panel;
	}

	public void dispose() {
		webBrowser.dispose();
	}

	public int getHeightPanel() {
		return heightPanel;
	}

	public int getWidthPanel() {
		return widthPanel;
	}

}
