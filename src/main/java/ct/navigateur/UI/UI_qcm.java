/*
 * Shows a multiple-choice question: each answer from the model becomes a row with an optional
 * image and a check box, stacked in the answers tab. setDataFiche builds the rows and re-ticks
 * saved choices. getReponseUser returns one "true" or "false" string per check box in row order,
 * the same format setDataFiche reads back. make must run before setDataFiche.
 */
package ct.navigateur.UI;

import ct.maj.composants.Composants;
import ct.maj.modele.Modele_standard;
import ct.navigateur.Go;
import ct.sun.PCheckBox;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PTabbedPane;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.border.LineBorder;

public class UI_qcm extends UI_standard {
  
  /**
   * Vertical panel of answer rows; it hides the inherited text-pane field of the same name, which
   * this class leaves unset.
   */
  private PPanel reponse=null;
  
  public UI_qcm() {
    super();
  }

  public void make(){
    titre=new PLabel();
    titre.setOpaque(false);
    question=new PLabel();
    question.setOpaque(false);
    panel_question=new PPanel(new BorderLayout());
    panel_question.setBackground(engine.getConfig().colorBackgroundNavigator);
    panel_question.setBorder(new LineBorder(Color.white, 3, true));
    
    boutonImage();
    panel_question.add(question,"Center");
    boutonSon(panel_question);

    PTabbedPane ongletsQuestion=new PTabbedPane();
    ongletsQuestion.addTab(msg.get("_012"), iconQuestion, panel_question);
    
    reponse=new PPanel(PPanel.VERTICAL);
    reponse.setBackground(Color.white);
    reponse.setOpaque(true);
    PTabbedPane ongletsReponse=new PTabbedPane();
    ongletsReponse.addTab(msg.get("_063"), iconAnswer, reponse);

    PPanel top=new PPanel(new BorderLayout());
    top.add(titre,"North");
    top.add(ongletsQuestion,"Center");
    



    this.add(top,"North");
    this.add(ongletsReponse,"Center");
  }
  
  public void setDataFiche(Object o_modele) throws Exception {
    Modele_standard modele = ((Modele_standard)o_modele);
    setDataTitre(modele);
    setDataQuestion(modele);
    Vector v=modele.getElements(Modele_standard.xml_REPONSE);
    int total_height=0;

    for (int i=0;i<v.size();i++){
      Hashtable h=(Hashtable)v.elementAt(i);
      String ss=(String)h.get(Composants.xml_TEXTE);
      // Wrapped in html so the check box renders the answer's markup.
      ss="<html>"+ss+"</html>";
      // Slot 0 holds the optional image and slot 2 the check box; slot 1 stays null.
      Object [] tab=new Object[3];
      
      
      if (Tools.nonVide((String)h.get(Composants.xml_IMAGE))) {
        PLabel b=new PLabel(new ImageIcon(engine.getConfig().getPathWorkspace() + (String)h.get(Composants.xml_IMAGE)));
        b.setOpaque(false);
        tab[0]=b;
      }

      
      
  
      
      if (Tools.nonVide((String)h.get(Composants.xml_ANIMATION))) {
      }
      
      PCheckBox p=new PCheckBox(ss);

      tab[2]=p;
      PPanel ligne=Tools.panelLigne(tab,FlowLayout.LEFT);
      
      ligne.setBackground(Color.white);
      ligne.setOpaque(true);
      
      reponse.add(ligne);
      Dimension dimLigne=ligne.getPreferredSize();
      // Each row is placed 10 pixels below the running total of the earlier rows' preferred
      // heights; rows of 30 and 40 pixels get y = 10 and y = 40.
      ligne.setBounds(10,total_height+10,dimLigne.width,dimLigne.height);
      int height=ligne.getPreferredSize().height;    
      total_height+=height;

    }

    Vector listAnswer = modele.getElements(Go.xml_REPONSEUSER);
    // Saved choices are applied only when their count equals the number of rows, so a list of
    // another length is ignored; only the exact string "true" ticks a row.
    if (listAnswer.size()==reponse.getComponentCount()) { 
      for (int i=0;i<reponse.getComponentCount();i++){
         Hashtable h=(Hashtable)listAnswer.elementAt(i);
         String select=(String)h.get(Composants.xml_TEXTE);
         if (select.equals("true")) {
           PPanel ligne=(PPanel)reponse.getComponent(i);
           for (int u=0;u<ligne.getComponentCount();u++)
             if (ligne.getComponent(u) instanceof PCheckBox) ((PCheckBox)ligne.getComponent(u)).setSelected(true);
         }
      }
    }
  }
  
  /**
   * One entry per check box, in the row order used by setDataFiche.
   */
  public Vector getReponseUser(){
     Vector list=new Vector();
   	 for (int i=0;i<reponse.getComponentCount();i++){
   		  PPanel ligne=(PPanel)reponse.getComponent(i);
   		  for (int u=0;u<ligne.getComponentCount();u++){
   		    if (ligne.getComponent(u) instanceof PCheckBox) {
   		      list.addElement(((PCheckBox)ligne.getComponent(u)).isSelected() + "");
   		    }
   		  }
   	 }
     return list;
  } 
  
}
