/*
 * Shows a fill-in-the-gap question: the question text is cut at its holes, the text between holes
 * becomes one read-only pane per word, and each hole becomes an editable text field placed in line
 * with those words. After make builds the panels, setDataFiche sets the title and lays out words
 * and fields through setDataQuestion. It then writes saved answers back into the fields by
 * position. Fields are kept in zones and in panel_questionText in the same hole order, and
 * getReponseUser returns answers in that order.
 */
package ct.navigateur.UI;

import ct.maj.composants.Composants;
import ct.maj.composants.PTextPaneComposants;
import ct.maj.modele.Modele_standard;
import ct.navigateur.Go;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PTabbedPane;
import ct.sun.PTextField;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;


public class UI_gap extends UI_standard {
  
  PPanel panel_questionText=null;
  /**
   * Fields created by setTrou, one per hole, in text order.
   */
  Vector zones=null;
  public UI_gap() {
    zones=new Vector();  
  }


  public void make(){

    titre=new PLabel();
    titre.setOpaque(false);    
    
    panel_question=new PPanel(new BorderLayout());
    // Holds the flow of word panes and fields; make here never creates the inherited question
    // label.
    panel_questionText = new PPanel(new FlowLayoutTrou()); 
    panel_question.setBackground(engine.getConfig().colorBackgroundNavigator);
    panel_question.setBorder(new LineBorder(Color.white, 3, true));
    panel_questionText.setBackground(engine.getConfig().colorBackgroundNavigator);
              
    boutonImage();
    panel_question.add(panel_questionText,"Center");
    boutonSon(panel_question);
    
    PTabbedPane ongletsQuestion=new PTabbedPane();
    ongletsQuestion.addTab(msg.get("_012"), iconQuestion, panel_question);

    
    this.add(titre,"North");
    this.add(ongletsQuestion,"Center");
  }
  
  
  public void setDataFiche(Object o_modele) throws Exception {
    Modele_standard modele = ((Modele_standard)o_modele);
    setDataTitre(modele);
    setDataQuestion(modele);
    
    Vector list = modele.getElements(Go.xml_REPONSEUSER);
    for (int i = 0; i < list.size(); i++) {
      Hashtable h = (Hashtable) list.elementAt(i);
      String text= (String) h.get(Composants.xml_TEXTE);
      // Answers are matched to fields by index, so there must be at least as many holes as saved
      // answers, or elementAt throws.
      PTextField zone=(PTextField) zones.elementAt(i);
      zone.setText(text);
    }
    
  }    
 
  public void setDataQuestion(Object o_modele){

    Vector vQuestion = ((Modele_standard)o_modele).getElements(Modele_standard.xml_QUESTION);
    
    if (vQuestion.size()==0) return;
    Hashtable h = (Hashtable) vQuestion.elementAt(0);
    setQuestionImage((String) h.get(Composants.xml_IMAGE));
    setQuestionSon((String)h.get(Composants.xml_SON));
    
    String phrase=(String)h.get(Composants.xml_TEXTE);
    if (phrase.equals("")) return;
    
    HTMLDocument htmldoc=Tools.convertString2HtmlDoc(phrase);


  
    
    int posiStartTexteEntreTrou=0;
    int start=Tools.findStartTrou(0,htmldoc);
    int end=Tools.findEndTrou(start, htmldoc);
    
    
  
    // Each pass adds the text before a hole and then the hole's field, and searches again after
    // the hole's end; -1 from findStartTrou stops it. Example: holes 5-9 and 15-20 give text 0-5,
    // a field, text 9-15, a field, then the tail from 20.
    while (start != -1) {
      setTexteEntreTrou(posiStartTexteEntreTrou,start,phrase);
      setTrou(start,end,htmldoc);
      posiStartTexteEntreTrou=end;
      start=Tools.findStartTrou(end,htmldoc);
      if (start!=-1) end=Tools.findEndTrou(start, htmldoc);
    }
    // Adds any text after the last hole. If there are no holes at all, the whole text is added.
    if (posiStartTexteEntreTrou<phrase.length()) setTexteEntreTrou(posiStartTexteEntreTrou,phrase.length(),phrase);
    
  }
  
  private void setTrou(int start, int end,HTMLDocument htmldoc){
    
    PTextField blocText=new PTextField();
    zones.addElement(blocText);
    
    Element elem=htmldoc.getCharacterElement(start);
    if (elem!=null) { 
      AttributeSet attrib = elem.getAttributes ();
      String font = StyleConstants.getFontFamily (attrib);
      
      int size = StyleConstants.getFontSize (attrib);
      Font f=new Font(font,Font.PLAIN,size);
      FontMetrics fontmetric = Toolkit.getDefaultToolkit().getFontMetrics(f);
      int [] caractWidth =fontmetric.getWidths();
     
      
      // Width is the first of the 256 advances from getWidths, times the hole length, plus 50; an
      // advance of 8 and a 10-character hole give 130.
      int w=caractWidth[0]*(end-start);
      Tools.setFixedSize(blocText,w+50,fontmetric.getHeight()+5);
      blocText.setFont(f);
    
    }

    panel_questionText.add(blocText);
  }
  
  private void setTexteEntreTrou(int debut,int fin,String phraseAll){
    // Parsed again so that debut and fin are offsets in the same kind of HTML document that
    // findStartTrou searched.
    HTMLDocument htmlAll=Tools.convertString2HtmlDoc(phraseAll);
    
    int len=0;
    if (fin==-1) len=htmlAll.getLength(); else len=fin-debut;
    
    HTMLDocument htmlPart=Tools.cutHtmlDoc(htmlAll,debut,len);
    String entretrou="";
    try {
      // If extraction fails, entretrou stays empty and no word panes are added.
      entretrou=htmlPart.getText(0,htmlPart.getLength());
    
    } catch(Exception e) {
    }
    
    int posimot=0;
    String c;
    
    // Each word with its trailing space becomes its own pane holding that slice of the HTML
    // document, which keeps its styling and lets the layout wrap between words; the last character
    // also closes a word. Example: "le chat" gives "le " at 0, length 3, and "chat" at 3, length
    // 4.
    for (int i=0;i<entretrou.length();i++){
      c=entretrou.substring(i,i+1);
      if (c.equals(" ")||(i==entretrou.length()-1)) {
        HTMLDocument htmldoccut=Tools.cutHtmlDoc(htmlPart,posimot,(i-posimot+1));
        PTextPaneComposants blocText = new PTextPaneComposants();
        blocText.setDocument(htmldoccut);
        blocText.setEditable(false);
        
        blocText.setOpaque(false);
        panel_questionText.add(blocText);
        posimot=i+1;
      } 
    }
    
    
  }
  
  public Vector getReponseUser(){
    Vector list=new Vector();
    for (int i=0;i<panel_questionText.getComponentCount();i++){
       if (panel_questionText.getComponent(i) instanceof PTextField) {
         list.addElement(((PTextField)panel_questionText.getComponent(i)).getText() + "");
       }
     }
     return list;
  } 
}
