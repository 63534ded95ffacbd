/*
 * Shows a word-reordering question: on top of the standard layout, a help tab lists the words of
 * the expected answer as buttons in shuffled order. Clicking a button appends its word to the
 * inherited answer text pane. setDataFiche relies on make having created that pane and the help
 * panel.
 */
package ct.navigateur.UI;

import ct.maj.composants.Composants;
import ct.maj.modele.Modele_standard;
import ct.sun.PButton;
import ct.sun.PPanel;
import ct.sun.PTabbedPane;
import ct.util.Tools;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;


public class UI_reorder extends UI_standard {
  
  private PPanel help=null; 
  public ImageIcon iconAstuce=Tools.getImageFromJar("information24.gif");
             
  public UI_reorder() {
    super();
  }


  public void make(){
    super.make();
    PTabbedPane ongletsReponse=new PTabbedPane();
    help=new PPanel();
    help.setOpaque(true);
    help.setBackground(engine.getConfig().colorBackgroundNavigator);
    ongletsReponse.addTab("Aide", iconAstuce, help);
    
    
    this.add(ongletsReponse,"South");
    
  }

  public void setDataFiche(Object o_modele) throws Exception {
    super.setDataFiche(o_modele);
    Modele_standard modele = ((Modele_standard)o_modele);
    Hashtable h=modele.getElement(Modele_standard.xml_REPONSE);
    
    if (h==null) return;
    String reponseWithHtml=(String)h.get(Composants.xml_TEXTE);
    if (Tools.vide(reponseWithHtml)) return;
    
    String rep=Tools.getTextInHTML(reponseWithHtml);
      
    // The expected answer is stripped of HTML and split on single spaces; each shuffled index in
    // keysRandom picks the word for one button.
    String[] words = rep.split(" ");
    int[] keysRandom = Tools.getRandomizedNumbersBetween(0,words.length-1);
    
    for(int i=0;i<words.length;i++){
      PButton button=new PButton(words[keysRandom[i]]);
      Font font = new Font("Arial",Font.PLAIN,14);
      button.setFont(font);
      button.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          String space="";
          // A space goes before the word only when the text is not empty, so clicking "le" then
          // "chat" gives "le chat".
          if (reponse.getText().length()>0) space=" ";
          reponse.setText(reponse.getText() + space + ((PButton) e.getSource()).getText());
        }
      });
      help.add(button);
    }
  }

}
