/*
 * Base question panel for the navigator: a title, a question tab with image, video and a sound
 * button, and a free-text answer tab. The expected call order is setEngine first, since make reads
 * colours and messages from the engine, then make, then setDataFiche. setDataFiche copies the
 * title, question media and any saved answer from the model into the widgets, and getReponseUser
 * reads the answer back. Subclasses override make, setDataFiche and getReponseUser for other
 * question types and reuse boutonImage, boutonSon and the setters.
 */
package ct.navigateur.UI;

import ct.maj.composants.Composants;
import ct.maj.modele.Modele_standard;
import ct.navigateur.Go;
import ct.sun.PButton;
import ct.sun.PFrame;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PTabbedPane;
import ct.sun.PTextPane;
import ct.util.Browser;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.border.LineBorder;


public class UI_standard extends PPanel{
  
  public ImageIcon iconFind=Tools.getImageFromJar("find16.gif");
  public ImageIcon iconNew=Tools.getImageFromJar("new.gif");
  public ImageIcon iconDelete=Tools.getImageFromJar("delete.gif");
  public ImageIcon iconQuestion=Tools.getImageFromJar("question.png");
  public ImageIcon iconAnswer=Tools.getImageFromJar("user22.png");
  private ImageIcon iconSon=Tools.getImageFromJar("audio.png");
  private static String langKey="UIStandard";
  
  private PFrame frameMaj;
      
  protected  PLabel titre;
  protected  PLabel question;
  protected  PLabel questionImage;
  protected  PTextPane reponse;

  private  PButton son;
  /**
   * Full path of the current sound, set by setQuestionSon and read by playSon; empty until a sound
   * is given.
   */
  private  String fichierSon="";       
  
  protected Engine engine=null;
  protected Msg msg=null;
  private Logger log=null;
  
  protected PPanel panel_question=null;
  private PTabbedPane ongletsQuestion=null;
  private PPanel panelQuestionVideo=null;
  
  public UI_standard(){
    super();
    this.setLayout(new BorderLayout());
  }
  
  public void setParent(PFrame frameMaj){
    this.frameMaj=frameMaj;
  }
  
  /**
   * Must be called before make, which reads the configuration and messages through these fields.
   */
  public void setEngine(Engine e) {
    engine = e;
    this.msg = e.getMsg();
    this.log = engine.getLog();
  }  

  public void make(){
    
    titre=new PLabel();
    titre.setOpaque(false);    
    question=new PLabel();
    question.setOpaque(false);
        
    panel_question=new PPanel(new BorderLayout());
    panel_question.setBackground(engine.getConfig().colorBackgroundNavigator);
    panel_question.setBorder(new LineBorder(Color.white, 3, true));
    // boutonImage adds to panel_question, so it must come after the panel is created.
    boutonImage();
    panel_question.add(question,"Center");
    boutonSon(panel_question);
    
    ongletsQuestion=new PTabbedPane();
    ongletsQuestion.addTab(msg.get("_012"), iconQuestion, panel_question);

    reponse=new PTextPane();
    Font font = new Font("Arial",Font.PLAIN,14);
    reponse.setFont(font);
    
    PTabbedPane ongletsReponse=new PTabbedPane();
    ongletsReponse.addTab(msg.get("_063"), iconAnswer, reponse);

    PPanel top=new PPanel(new BorderLayout());
    top.add(titre,"North");
    top.add(ongletsQuestion,"Center");
    
    this.add(top,"North");
    this.add(ongletsReponse,"Center");
    

  }
  
  /**
   * Adds a row with a square sound button to the South of the given panel; setQuestionSon later
   * decides whether the button is visible.
   */
  public void boutonSon(PPanel panel_question) {
    son = new PButton(iconSon);
    son.setCarre60();
    son.addActionListener(new ActionListener() {      
      public void actionPerformed(ActionEvent e) {
        playSon();
      }
    });
    
    Object[] ligne2 = {son};
    PPanel l2 = Tools.panelLigne(ligne2);
    l2.setOpaque(false);
    
    panel_question.add(l2,"South");
  }
  
  /**
   * Adds to the North of panel_question a column with the image label above the video panel;
   * panel_question must already exist, and setQuestionImage and setQuestionVideo fill these two
   * later.
   */
  public void boutonImage(){
        
        
    
    questionImage = new PLabel();
    questionImage.setOpaque(false);

    PPanel l = new PPanel(PPanel.VERTICAL);
    PPanel ligne1 = new PPanel(PPanel.HORIZONTAL);
    ligne1.add(questionImage);
    l.add(ligne1);
    PPanel ligne2 = new PPanel(PPanel.HORIZONTAL);
      
    panelQuestionVideo = new PPanel();
    panelQuestionVideo.setOpaque(true);
    panelQuestionVideo.setBackground(engine.getConfig().colorBackgroundNavigator);
      
    ligne2.add(panelQuestionVideo);
    l.add(ligne2);
    
    l.setOpaque(false);
    panel_question.add(l,"North");
    
    
  }
  
  public void setDataTitre(Object o_modele) throws Exception {
    Hashtable h = ((Modele_standard)o_modele).getElement(Modele_standard.xml_TITRE);
    if (h!=null) {
      String ss=(String)h.get(Composants.xml_TEXTE);
      setTitreTexte(ss);
    }  
  }
  

  /**
   * Does nothing when the model has no question element, so the widgets keep what they had.
   */
  public void setDataQuestion(Object o_modele) throws Exception {
    Hashtable h = ((Modele_standard)o_modele).getElement(Modele_standard.xml_QUESTION);
    if (h!=null) {
      String ss=(String)h.get(Composants.xml_TEXTE);
      setQuestionTexte(ss);
      setQuestionImage((String)h.get(Composants.xml_IMAGE));
      String animationWidth=(String)h.get(Composants.xml_ANIMATION_WIDTH);
      String animationHeight=(String)h.get(Composants.xml_ANIMATION_HEIGHT);
      setQuestionVideo((String)h.get(Composants.xml_ANIMATION), animationWidth,animationHeight);
      setQuestionSon((String)h.get(Composants.xml_SON));
    }  
  }

  public void setDataFiche(Object o_modele) throws Exception {
    Modele_standard modele = ((Modele_standard)o_modele);
    setDataTitre(modele);
    setDataQuestion(modele);
    // The saved free-text answer, if any, goes straight into the answer pane.
    Hashtable h = modele.getElement(Go.xml_REPONSEUSER);
    if (h!=null) {
      reponse.setText((String)h.get(Composants.xml_TEXTE));
    }
  }
  
  /**
   * Returns a one-entry list with the pane's text, or an empty list when make has not created the
   * pane.
   */
  public Vector getReponseUser() {
    Vector list=new Vector();
    if (reponse!=null)  list.add(reponse.getText());
    return list;
  }

  
  
  public void setQuestionTexte(String s) {
    if ((s == null) || (s.equals("")))  return;
    // The html wrapper makes the Swing label render the text as HTML, so markup and line wrapping
    // apply.
    question.setText("<html>" + s + "</html>");
  }

  public void setTitreTexte(String s) {
    if ((s == null) || (s.equals(""))) return;
    titre.setText("<html>" + s + "</html>");
   }

    
  public void setQuestionImage(String s) {
    if ((s == null) || (s.equals(""))) return;
    // Paths in the model are relative to the workspace and are appended to its path as they are.
    String chaine = engine.getConfig().getPathWorkspace() + s;
    questionImage.setIcon(new ImageIcon(chaine));
  }
  
  public void setQuestionVideo(String s, String width, String height) throws Exception {
    if ((s == null) || (s.equals(""))) return;
    String chaine = engine.getConfig().getPathWorkspace() + s;
    
    // width and height are passed unchanged to Browser as strings.
    Browser b=new Browser(engine,width,height,Browser.backgroundNavigator);
    panelQuestionVideo.add(b.setPathVideoFile(chaine));
    
    
  }

  public void setQuestionSon(String s) {
    // Hiding the button first means a question without sound leaves it hidden; fichierSon then
    // keeps any earlier path, but the hidden button cannot play it.
    son.setVisible(false);
    if ((s == null) || (s.equals(""))) return;
    String chaine = engine.getConfig().getPathWorkspace() + s;
    fichierSon=chaine;
    son.setVisible(true);
  }

  private void playSon() {
    if ((fichierSon == null) || (fichierSon.equals(""))) return;

    Tools.playSon(log,msg,new File(fichierSon));
  }


 public PFrame getFrameMaj(){
   return frameMaj;
 }
 


}
