/*
 * Shows a batch of received Message objects as one text block in a dialog with a single OK button.
 * The constructor builds the whole layout, so setMessages can be called straight after
 * construction; it joins all messages into one string and replaces the text area content. OK sets
 * the public exitcode to true and hides the dialog, and the caller reads exitcode once setVisible
 * returns.
 */
package ct.navigateur.message;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTextArea;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.border.LineBorder;

//==========================================================
public class DialogReceiveMessage extends PDialog
{
  private ImageIcon iconOK       = Tools.getImageFromJar("ok.png");

  public boolean exitcode;
  
  private Engine    engine  = null;
  private Msg       msg     = null;
  
  private PTextArea zoneMessage       = null;

  //------------------------------------------------------------------------
  public DialogReceiveMessage(Engine engine, Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    this.engine = engine;
    // msg must be set before init runs, because getOK labels its button through msg.get.
    msg         = engine.getMsg();
    init();
  }

  //------------------------------------------------------------------------
  private void init()
  {
    setContentPane(getPanelPrincipal());
    setSize(460, 330);
    Tools.centerOnScreen(this);
  }

  //------------------------------------------------------------------------
  private PPanel getPanelPrincipal()
  {
    zoneMessage = new PTextArea();
    zoneMessage.setText("");
    zoneMessage.setBorder(new LineBorder(Color.GRAY,1));
    PScrollPane scroll = new PScrollPane(zoneMessage);
    Tools.setFixedSize(scroll, 300, 200);
    
    PPanel panelPrincipal = new PPanel();
    panelPrincipal.setLayout(new BorderLayout());
    panelPrincipal.add(scroll, BorderLayout.CENTER);
    panelPrincipal.add(Tools.panelLigne(new Object[] { getOK() }), BorderLayout.SOUTH);

    return panelPrincipal;
  }

  //------------------------------------------------------------------------
  private PButton getOK()
  {
    PButton button = new PButton(msg.get("_038"), iconOK);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        exitcode = true;
        // Hiding rather than disposing keeps the dialog and its text, and for a modal dialog it is
        // what lets the caller's setVisible(true) return.
        DialogReceiveMessage.this.setVisible(false);
      }
    });
    return button;
  }

  //------------------------------------------------------------------------
  public void setMessages(Vector v)
  {
    // Each message yields a sender line, a recipient line, a blank line, its body with markers
    // converted, then a separator line. An empty vector leaves the area empty, and every element
    // must be a Message or the cast throws ClassCastException.
    String chaine = "";
    for(int i = 0 ; i < v.size() ; i++)
    {
      Message m = (Message)v.get(i);
      chaine += msg.get("_119")+" : "+m.getExpediteurName()+"\n";
      chaine += msg.get("_120")+" : "+m.getDestinataireName()+"\n\n";
      chaine += replaceCaract(m.getBody())+"\n";
      chaine += "___________________________________________________________________________\n";
    }
    zoneMessage.setText(chaine);
  }
  
  // turns the "<enter>" markers of a message body back into line breaks
  private String replaceCaract(String s)
  {
    // replaceAll takes a regular expression, but "<enter>" holds no special characters, so it
    // matches literally; a null body would throw NullPointerException here.
    s = s.replaceAll("<enter>", "\n");
    return s;
  }

}
