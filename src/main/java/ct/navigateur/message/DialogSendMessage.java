/*
 * Collects an outgoing message as two left-aligned rows stacked vertically above OK and Cancel: a
 * recipient shown in a label and a free-text body. The caller constructs the dialog, calls
 * setDestinataire, shows it, then checks the public exitcode, which is true after OK and false
 * after Cancel. getMessage then builds a Message from the current fields, taking the sender name
 * and stadium from the engine configuration.
 */
package ct.navigateur.message;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTextArea;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.border.LineBorder;

//==========================================================
public class DialogSendMessage extends PDialog
{
  private ImageIcon iconOK       = Tools.getImageFromJar("ok.png");
  private ImageIcon iconCancel   = Tools.getImageFromJar("cancel.png");

  /**
   * Starts false, so a dialog closed without pressing either button reads as not confirmed unless
   * OK was pressed during an earlier showing.
   */
  public boolean exitcode;
  
  private Engine    engine  = null;
  private Msg       msg     = null;
  
  private PTextArea zoneMessage       = null;
  private PLabel    zoneDestinataire  = null;

  //------------------------------------------------------------------------
  public DialogSendMessage(Engine engine, Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    this.engine = engine;
    // msg must be set before init, since every label and button text is looked up through it while
    // the panel is built.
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
    Vector vLine1 = new Vector();
    PLabel label1 = new PLabel(msg.get("_120"));
    Tools.setFixedSize(label1, 80, 20);
    label1.setOpaque(false);
    
    // The recipient is a label, not an editable field, so only setDestinataire changes it and
    // getMessage reads back exactly that text.
    zoneDestinataire = new PLabel();
    zoneDestinataire.setBackground(Color.WHITE);
    zoneDestinataire.setBorder(new LineBorder(Color.black,1));
    Tools.setFixedSize(zoneDestinataire, 300, 20);

    vLine1.add(label1);
    vLine1.add(zoneDestinataire);
    
    PPanel panelLine1 = Tools.panelLigne(vLine1, FlowLayout.LEFT);

    // Both rows use an 80-pixel caption, so the 300-pixel recipient box and the 300-pixel scroll
    // pane start at the same x and line up.
    Vector vLine2 = new Vector();
    PLabel label2 = new PLabel(msg.get("_117"));
    Tools.setFixedSize(label2, 80, 20);
    label2.setOpaque(false);
    
    zoneMessage = new PTextArea();
    zoneMessage.setText("");
    zoneMessage.setBorder(new LineBorder(Color.GRAY,1));
    
    vLine2.add(label2);
    PScrollPane scroll = new PScrollPane(zoneMessage);
    Tools.setFixedSize(scroll, 300, 200);
    vLine2.add(scroll);
    
    PPanel panelLine2 = Tools.panelLigne(vLine2, FlowLayout.LEFT);

    Vector vVertical = new Vector();
    vVertical.add(panelLine1);
    vVertical.add(panelLine2);
    
    PPanel list = Tools.panelVertical(vVertical);
    
    PPanel panelPrincipal = new PPanel();
    panelPrincipal.setLayout(new BorderLayout());
    panelPrincipal.add(list, BorderLayout.CENTER);
    panelPrincipal.add(Tools.panelLigne(new Object[] { getOK(), getCancel() }), BorderLayout.SOUTH);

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
        // exitcode is written before hiding, so a modal caller whose setVisible(true) returns on
        // hide already sees the final value.
        exitcode = true;
        DialogSendMessage.this.setVisible(false);
      }
    });
    return button;
  }

  //------------------------------------------------------------------------
  private PButton getCancel()
  {
    PButton button = new PButton(msg.get("_039"), iconCancel);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        exitcode = false;
        DialogSendMessage.this.setVisible(false);
      }
    });
    return button;
  }
  
  //------------------------------------------------------------------------
  public void setDestinataire(String s)
  {
    zoneDestinataire.setText(s);
  }
  
  //------------------------------------------------------------------------
  public Message getMessage()
  {
    // A new Message is built on each call; the body is the raw text area content, and newlines are
    // not turned into "<enter>" markers here.
    Message m = new Message();
    m.setExpediteurName(engine.getConfig().getUserName());
    m.setDestinataireName(zoneDestinataire.getText());
    m.setStade(engine.getConfig().getStadium());
    m.setBody(zoneMessage.getText());
    return m;
  }

}
