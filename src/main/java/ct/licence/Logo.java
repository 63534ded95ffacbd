/*
 * Shows the application's about box: a logo, then a block of HTML text that depends on the
 * registration state. When the build is unregistered, building the text creates a Shareware
 * object, which updates and returns the stored count of days of use. After the user closes the
 * box, a count over 30 opens the registration dialog, and the program ends if it is still
 * unregistered afterwards.
 */
package ct.licence;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class Logo extends PDialog {

    public boolean exitcode;

    private Engine engine = null;

    private Msg msg = null;

    private Config config = null;

    private ImageIcon iconLogo = Tools.getImageFromJar("logo.png");

    private ImageIcon iconOK = Tools.getImageFromJar("ok.png");

    /**
     * This stays 0 for a registered build. It is set in getPanelInfo, which runs inside
     * getPanelPrincipal before init reads it.
     */
    private int nbJours = 0;

    public Logo(Engine engine, Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        this.engine = engine;
        this.config = engine.getConfig();
        this.msg = engine.getMsg();
        init();
    }

    private void init() {
        // Building the panel must come before the day check below, because that build is what
        // fills nbJours.
        setContentPane(getPanelPrincipal());
        pack();
        Tools.centerOnScreen(this);
        // When the box is modal, this blocks until OK hides it, so the trial check runs only after
        // the user has dismissed it.
        setVisible(true);
        if (engine.getRegister().isRegister() == false) {
            if (nbJours > 30) {
                // The registration dialog is modal here, so control comes back only after the user
                // has confirmed or cancelled it.
                new Enregistrement(engine, this, msg.get("_075"), true);
                if (engine.getRegister().isRegister() == false) {
                    // This ends the whole JVM, not just the dialog.
                    System.exit(0);
                }
            }
        }
    }

    private PPanel getPanelPrincipal() {
        PLabel labelLogo = new PLabel(iconLogo);
        // panel du bas accueillant les boutons
        PPanel panelBas = new PPanel();
        panelBas.setLayout(new BorderLayout());
        panelBas.add(getPanelInfo(), BorderLayout.CENTER);
        panelBas.add(Tools.panelLigne(new Object[] { getOK() }), BorderLayout.SOUTH);

        PPanel panelPrincipal = new PPanel();
        panelPrincipal.setLayout(new BorderLayout());
        panelPrincipal.add(labelLogo, BorderLayout.WEST);
        panelPrincipal.add(panelBas, BorderLayout.CENTER);

        return panelPrincipal;
    }

    private PPanel getPanelInfo() {
        PPanel info = new PPanel();
        info.setLayout(new BorderLayout());
        PLabel label = null;
        // A registered build shows the stored name and code instead of any day count.
        if (engine.getRegister().isRegister()) {
            label = new PLabel(new StringBuffer("<HTML><div align=center><b>").append(
                    engine.getConfig().getApplicationNameAndVersion()).append(
                    "</b><br><br> Copyright @ 2005, 2006 Marc Duval<br> ").append(
                    config.getApplicationWeb()).append(" <br><br><b>").append(msg.get("_081"))
                    .append(" :<br>").append(msg.get("_076")).append(" : ").append(
                        engine.getRegister().getName()).append("<br>").append(
                        msg.get("_080")).append(" : ").append(engine.getRegister().getCode())
                    .toString());
        } else {
            // Creating a Shareware object also updates the stored counters. Each time this box is
            // built for an unregistered build, elapsed days are added and today's date is saved.
            Shareware share = new Shareware(engine);
            nbJours = share.getNbJourUtilisation();
            // Both trial branches show the day count out of 30. After the limit, the last line
            // uses message _082. Before it, the last line uses _074 and the web address.
            if (nbJours > 30) {
                label = new PLabel(new StringBuffer("<HTML><div align=center><b>").append(
                        engine.getConfig().getApplicationNameAndVersion()).append(
                        "</b><br><br> Copyright @ 2005, 2006 Marc Duval<br> ").append(
                        config.getApplicationWeb()).append(" <br><br><b>").append(msg.get("_072"))
                        .append(" ").append(nbJours).append("/30 ").append(msg.get("_073"))
                        .append(" ").append(engine.getConfig().getApplicationNameAndVersion())
                        .append("<br><br>").append(msg.get("_082")).toString());
            } else {
                label = new PLabel(new StringBuffer("<HTML><div align=center><b>").append(
                        engine.getConfig().getApplicationNameAndVersion()).append(
                        "</b><br><br> Copyright @ 2005, 2006 Marc Duval<br> ").append(
                        config.getApplicationWeb()).append(" <br><br><b>").append(msg.get("_072"))
                        .append(" ").append(nbJours).append("/30 ").append(msg.get("_073"))
                        .append(" ").append(engine.getConfig().getApplicationNameAndVersion())
                        .append("<br>").append(msg.get("_074")).append(" ").append(
                            config.getApplicationWeb()).toString());
            }
        }
        // getText returns the HTML built so far. Closing tags are appended here so that both
        // branches share one ending, with the user count added only for a registered build.
        if (engine.getRegister().isRegister())
            label.setText(new StringBuffer(String.valueOf(label.getText())).append("</b><br><br>")
                    .append(msg.get("_083")).append(" : ").append(
                        engine.getRegister().getNbUsers()).append("</div></HTML>").toString());
        else
            label.setText(new StringBuffer(String.valueOf(label.getText())).append("</b><br><br>")
                    .append(msg.get("_125")).append("</div></HTML>").toString());

        // Making the label transparent lets the panel's background show through.
        label.setOpaque(false);
        info.add(label, BorderLayout.CENTER);
        return info;
    }

    private PButton getOK() {
        PButton bouton = new PButton(msg.get("_038"), iconOK);
        bouton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitcode = true;
                setVisible(false);
            }
        });
        return bouton;
    }
}
