package ct.util;

import java.io.FileOutputStream;
import java.util.Hashtable;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSL2HTML{

	/**
	 * Hard-coded paths used for a standalone run of the transformation.
	 */
	public static void main(String args[]) {
		Hashtable h = new Hashtable();
		h.put("FILEXML","c:/essai.xml");
		h.put("FILEXSL","c:/essai.xsl");
		h.put("FILEHTM","c:/essai.htm");
		new XSL2HTML(h);

	}//main

	/**
	 * Expects the keys FILEXML, FILEXSL and FILEHTM. Any failure is only printed; the output
	 * stream is closed in either case.
	 */
	public XSL2HTML(Hashtable args) {
		String filexml = (String)args.get("FILEXML");
		String filexsl = (String)args.get("FILEXSL");
		String filehtm = (String)args.get("FILEHTM");
		FileOutputStream out = null;
		// define transformer
		try {
			TransformerFactory tFactory =TransformerFactory.newInstance();
			Transformer transformer =tFactory.newTransformer(new StreamSource(filexsl));
			out = new FileOutputStream(filehtm);
			transformer.transform(new StreamSource(filexml),new StreamResult(out));
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
		finally {
			try { if (out != null) out.close(); } catch (Exception e) { }
		}

	}//XSL2HTML

}//XSL2HTML
