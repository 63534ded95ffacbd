/*
 * Holds the application settings as string pairs in one table, loaded from bin/config.xml at
 * construction and written back by saveConfiguration. After reading the file, the constructor
 * fills in default workspace and statistics directories when none were stored. When it has to
 * supply a workspace, it also creates that directory and marks a first use. Typed getters and
 * setters read and write the same table under fixed keys. Static helpers list text sizes,
 * languages and question types, and map a question type between its list index and its XML type.
 */
package ct.util;

import ct.maj.UI.UI_gap;
import ct.maj.UI.UI_qcm;
import ct.maj.UI.UI_reorder;
import ct.maj.UI.UI_standard;
import ct.maj.modele.Modele_gap;
import ct.maj.modele.Modele_qcm;
import ct.maj.modele.Modele_reorder;
import ct.maj.modele.Modele_standard;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Configuration de l'application, lue et enregistrée dans bin/config.xml <br>
 */

public class Config {

	/**
	 * Each key is both the table key and the element name in the XML file, so after changing one,
	 * values saved under the old name are no longer found by its getter.
	 */
	private String TextSize = "TextSize";
	private String FileLanguage = "FileLanguage";
	private String Version = "Version";
	private String ApplicationName = "ApplicationName";
	private String ApplicationWeb = "ApplicationWeb";
	private String User = "User";
	private String Stadium = "Stadium";
	private String QuestionType = "QuestionType";
	private String Navigator = "Navigator";
	private String Files = "Files";
	private String Stats = "Stats";
	private String ServerHTTP = "ServerHTTP";
	private String ZoomOnStart="ZoomOnStart";
	private String internet="Internet";

	public static String extQst = "qst";
	public static String extHtm = "htm";
	
	/**
	 * Every stored value is a String: the getters cast on read, and booleans are kept as the text
	 * true or false.
	 */
	private Hashtable config = new Hashtable();
	private Logger log = null;
	/**
	 * Set only when initPaths had to supply a default workspace.
	 */
	private boolean firstUse=false;
	
	/**
	 * The same light blue as an AWT color and as the HTML string that Browser uses for the
	 * navigator background.
	 */
	public Color colorBackgroundNavigator = new Color(230, 237, 250);
	public String colorBackgroundNavigatorHTML = "#E6EDFA";

	public Config(Logger log) {
		this.log=log;
		// Order matters: initPaths tests the paths readConfiguration has just loaded and fills
		// only the empty ones.
		readConfiguration();
		initPaths();
	}

	/**
	 * Renvoie la police standard du logiciel
	 */
	public static Font getFontStandard() {
		return new Font("Arial", Font.PLAIN, 12);
	}

	public int getTextSize() {
		// Throws NumberFormatException when the key is absent or not numeric.
		return Integer.parseInt((String)config.get(TextSize));
	}
	
	public void setTextSize(String s){
		config.put(TextSize,s);
	}

	public String getLanguageFile() {
		return (String)config.get(FileLanguage);
	}

	public void setLanguageFile(String s) {
		config.put(FileLanguage,s);
	}

	public String getTypeQuestion() {
		return (String)config.get(QuestionType);
	}
	
	public void setTypeQuestion(String s){
		config.put(QuestionType,s);
	}
	
	public String getApplicationName(){
		return (String)config.get(ApplicationName);
	}
	
	public String getApplicationNameAndVersion(){
		// Concatenates without a cast, so a missing name or version appears as the word null.
		return config.get(ApplicationName)+" "+getVersion();
	}
	
	public String getApplicationWeb(){
		return (String)config.get(ApplicationWeb);
	}
	
	public String getServerHTTP(){
		return (String)config.get(ServerHTTP);
	}
	
	public String getVersion(){
		return (String)config.get(Version);
	}
	
	public String getUserName(){
		return (String)config.get(User);
	}

	public void setUserName(String s){
		config.put(User,s);
	}
	
	public void setStadium(String s){
		config.put(Stadium,s);
	}

	public String getStadium(){
		return (String)config.get(Stadium);
	}
	
	
	public String getFileLanguage() {
		return (String)config.get(FileLanguage);
	}
	
	public String getNavigator() {
		return (String)config.get(Navigator);
	}
	
	public void setNavigator(String s) {
		config.put(Navigator,s);
	}
	
	public void setServerHTTP(String s) {
		config.put(ServerHTTP,s);
	}
		
	public String getPathWorkspace(){
		return (String)config.get(Files);
	}

	public String getPathStats(){
		return (String)config.get(Stats);
	}
	
	public boolean isZoomOnStart(){
		// Only the exact text true counts; null, TRUE or any other value gives false.
		String b=(String)config.get(ZoomOnStart);
		if(b!=null && b.equals("true"))
			return true;
		return false;
	}

	public boolean isInternet(){
		String b=(String)config.get(internet);
		if(b!=null && b.equals("true"))
			return true;
		return false;
	}

	public void setZoomOnStart(boolean b){
		// Stored as the text of the boolean, which is the form isZoomOnStart compares against.
		config.put(ZoomOnStart,""+b);
	}
	
	public void setInternet(boolean b){
		config.put(internet,""+b);
	}

	public void setPathWorkspace(String s){
		config.put(Files, s);
	}
	
	public void setPathStats(String s){
		config.put(Stats, s);
	}

	/**
	 * Retourne la liste des tailles de texte possibles
	 *
	 */
	public static Vector getListTextSize(){		
		// Sizes are strings, matching what setTextSize stores and getTextSize parses.
		Vector list=new Vector();
		list.addElement("8");
		list.addElement("10");
		list.addElement("12");
		list.addElement("14");
		list.addElement("18");
		list.addElement("20");
		list.addElement("26");
		return list;
	}
	
	/**
	 * Retourne la liste des type de questions possible 
	 *
	 */
	public static Vector getListTypeQuestion(Msg msg){		
		// Four labels read from the message file by key, one for each question type index.
		Vector list=new Vector();
		list.addElement(msg.get("_013"));
		list.addElement(msg.get("_015"));
		list.addElement(msg.get("_014"));
		list.addElement(msg.get("_108"));
		return list;
	}
	
	/**
	 * Retourne la liste des icones des types de questions possible 
	 *
	 */
	public static Vector getListTypeQuestionIcon(){		
		Vector list=new Vector();
		// The index order qcm, gap, standard, reorder matches getXMLTypeQuestion and
		// getNumTypeQuestion, so a list index maps straight to an XML type.
		list.addElement(UI_qcm.iconTypeQcm);
		list.addElement(UI_gap.iconTypeGap);
		list.addElement(UI_standard.iconTypeStandard);
		list.addElement(UI_reorder.iconTypeReorder);
		return list;
	}
	
	/**
	 * Retourne la liste des icones des types de questions possible 
	 *
	 */
	public static Vector getListTypeQuestionIcon22(){		
		Vector list=new Vector();
		list.addElement(UI_qcm.iconTypeQcm22);
		list.addElement(UI_gap.iconTypeGap22);
		list.addElement(UI_standard.iconTypeStandard22);
		list.addElement(UI_reorder.iconTypeReorder22);
		return list;
	}
	
	/**
	 * Renvoie le type de question interne pour le Modele 
	 * 0 qcm
	 * 1 gap
	 * 2 standard
	 * 3 reorder
	 */
	public static String getXMLTypeQuestion(int i){
		// An index outside 0 to 3 gives an empty string.
		if(i==0)
			return Modele_qcm.xml_type;
		else if (i==1)
			return Modele_gap.xml_type;
		else if (i==2)
			return Modele_standard.xml_type;
		else if (i==3)
			return Modele_reorder.xml_type;
		return "";
	}

	/**
	 * Renvoie le type de question interne pour le Modele 
	 * 
	 * @return 0 qcm,  1 gap,  2 standard,  3 reorder
	 */
	public static int getNumTypeQuestion(String xmlType){
		// An unknown type falls back to 0, the qcm index, and a null argument throws
		// NullPointerException.
		if(xmlType.equals( Modele_qcm.xml_type))
			return 0;
		else if (xmlType.equals( Modele_gap.xml_type))
			return 1;
		else if (xmlType.equals( Modele_standard.xml_type))
			return 2;
		else if (xmlType.equals( Modele_reorder.xml_type))
			return 3;
		return 0;
	}

	
	/**
	 * Renvoie la liste des langues
	 */
	public static Vector getListLangue(){
		File f = new File("lan/");
		// Returns bare file names, not paths, of the non-directory entries the lan filter accepts
		// in the lan folder under the working directory.
		File[] file = f.listFiles(new PFileFilter("lan"));
		Vector v = new Vector();
		for(int i=0;i<file.length;i++){
			if(!file[i].isDirectory())
				v.addElement(file[i].getName());
		}
		return v;
	}
	
	public void saveConfiguration() {
		//on crée un document
		Document doc=createDocument();
	
		//on crée un noeud racine
		Element root=doc.createElement("root");
		doc.appendChild(root);
	
		// Hashtable key order is unspecified, so the element order in the written file can change
		// between saves.
		Enumeration en=config.keys();
		while(en.hasMoreElements()){
			String key = (String)en.nextElement();
			Element composant = doc.createElement(key);
			String texte=(String)config.get(key);
			// Empty values are left out of the file, so after the next read their keys are absent
			// and their getters return null.
			if(!texte.equals("")){
				Text text = doc.createTextNode(texte);
				composant.appendChild(text);
				root.appendChild(composant);
			}
		}
	
		//on opère la transformation DOM en XML
		String c="bin/config.xml";
		PObj2Xml.writeXML(doc,new File(c));
	}

	/**
	 * Crée un document vide
	 */
	public Document createDocument(){
		//on crée un parser
		DocumentBuilder db=null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			db = dbf.newDocumentBuilder();	
		} catch (ParserConfigurationException pce) {
			// Either failure is reported through Tools.info and gives null instead of a document.
			Tools.info(null,"writeData",pce.getMessage());
			System.err.println(pce);
			return null;
		} catch (FactoryConfigurationError e) {
			Tools.info(null,"writeData",e.getMessage());
			e.printStackTrace();
			return null;
		}
		
		//on crée un document
		return db.newDocument();
	}

	public void readConfiguration() {
		//on lit toutes les infos sur le fichier source
		String c="bin/config.xml";
		try {
			PXml2Obj file = new PXml2Obj(c);
			// A missing file leaves the table empty, so initPaths then supplies default paths.
			if(!new File(c).exists())
				return;
			
			//on recupere le node root
			Node root=PXml2Obj.findNode(file.getDocument(),"root");
	
			//on recupere les diff noeuds
			NodeList map = root.getChildNodes();
	
	
			for(int i=0;i<map.getLength();i++){
				//on prend chaque element et on garde son texte
				Node n1=map.item(i);
				// Only element children with content are taken, each storing the value of its
				// first child; empty elements and whitespace text nodes are skipped.
				if (n1.getNodeType() == Node.ELEMENT_NODE && n1.getFirstChild() != null){
					config.put(n1.getNodeName(),n1.getFirstChild().getNodeValue());
				}
			}
		} catch (Exception e) {
			// Any read or parse error is logged as SEVERE, which the Engine's screen handler shows
			// as an error dialog; keys loaded before the error remain.
			log.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * Modifie le repertoire des workspaces et le repertoire des statistiques si pas encore fait
	 *
	 */
	private void initPaths() {
		//Workspace
		if(Tools.vide(getPathWorkspace()) ){
			// The workspace directory is created on disk here, while the stats directory below is
			// only recorded.
			setPathWorkspace(getCurrentDirectory("workspace"));
			new File(getPathWorkspace()).mkdirs();
			firstUse=true;
		}
		//Stats
		if(Tools.vide(getPathStats()) ){
			setPathStats(getCurrentDirectory("stats"));
		}

	}

	/**
	 * Retourne le sous-dossier du repertoire courant
	 */
	public String getCurrentDirectory(String sousDossier){
		// With a working directory of /opt/app, the absolute path of the dot is /opt/app/.,
		// dropping the last character leaves /opt/app/, and appending workspace gives
		// /opt/app/workspace before Tools.convertDirectory.
		String path = new File(".").getAbsolutePath();
		path = path.substring(0,path.length()-1);
		path= path+sousDossier;
		return Tools.convertDirectory(path);
	}

	public boolean isFirstUse() {
		return firstUse;
	}

	public void setFirstUse(boolean firstUse) {
		this.firstUse = firstUse;
	}
	
}
