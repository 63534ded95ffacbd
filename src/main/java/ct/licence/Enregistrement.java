/*
 * Shows a modal dialog in which the user types a registration name and code. Each constructor
 * builds and centres the panel first. It then pre-fills the fields from the engine's Register and
 * shows the dialog. Once the user closes the dialog, it passes the typed values to
 * Register.newCode only if OK was pressed and the name is long enough.
 */
package ct.licence;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PTextField;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.ImageIcon;

public class Enregistrement extends PDialog {
    private ImageIcon iconOK = Tools.getImageFromJar("ok.png");

    private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");

    /**
     * This is true only after OK is pressed. Cancel sets it to false, and closing the window
     * leaves it false, the default.
     */
    public boolean exitcode;

    private PTextField textFieldName;

    private PTextField textFieldCode;

    private Engine engine = null;

    private Msg msg = null;

    public Enregistrement(Engine engine, Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        this.engine = engine;
        msg = engine.getMsg();
        // init must run first, because it creates the text fields that go fills through setName
        // and setCode.
        init();
        go();
    }

    public Enregistrement(Engine engine, PDialog owner, String title, boolean modal) {
        super(owner, title, modal);
        this.engine = engine;
        msg = engine.getMsg();
        init();
        go();
    }

    private void init() {
        setContentPane(getPanelPrincipal());
        pack();
        Tools.centerOnScreen(this);
    }

    private void go() {
        setName(engine.getRegister().getName());
        setCode(engine.getRegister().getCode());
        // For a modal dialog this call blocks until a button hides the window, so the checks below
        // see the user's final input. When the dialog is not modal, the call returns at once and
        // exitcode is still false.
        setVisible(true);
        if (exitcode) {
            // A name shorter than 5 characters is rejected before Register is touched. It logs the
            // same message as a failed check.
            if (getName().length() < 5) {
                engine.getLog().log(Level.SEVERE, msg.get("_078"));
                return;
            }
            // newCode checks the pair and then either stores it in preferences or clears the
            // stored name and code.
            engine.getRegister().newCode(getName(), getCode());
            // The log reports the outcome of that check, so a wrong code entered with a long
            // enough name logs the failure message.
            if (engine.getRegister().isRegister())
                engine.getLog().log(Level.INFO, msg.get("_079"));
            else
                engine.getLog().log(Level.SEVERE, msg.get("_078"));
        }
    }

    private PPanel getPanelPrincipal() {
        // Panel du haut, non affiché car vide :)
        PPanel panelHaut = new PPanel();
        panelHaut.setLayout(new BorderLayout());

        PPanel panelCentre = new PPanel();
        panelCentre.setLayout(new BorderLayout());

        PLabel labelName = new PLabel(msg.get("_076"));
        Tools.setFixedSize(labelName, 150, 20);
        panelCentre.add(Tools.panelLigne(new Object[] { labelName,
                getTextFieldName() }), BorderLayout.NORTH);

        PLabel labelCode = new PLabel(msg.get("_077"));
        Tools.setFixedSize(labelCode, 150, 20);
        panelCentre.add(Tools.panelLigne(new Object[] { labelCode,
                getTextfieldCode() }), BorderLayout.CENTER);

        // panel du bas accueillant les boutons
        PPanel panelBas = new PPanel();
        panelBas.setLayout(new BorderLayout());
        panelBas.add(Tools.panelLigne(new Object[] { getOK(), getCancel() }), BorderLayout.NORTH);

        PPanel panelPrincipal = new PPanel();
        panelPrincipal.setLayout(new BorderLayout());

        panelPrincipal.add(panelHaut, BorderLayout.NORTH);
        panelPrincipal.add(panelCentre, BorderLayout.CENTER);
        panelPrincipal.add(panelBas, BorderLayout.SOUTH);

        return panelPrincipal;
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

    private PButton getCancel() {
        PButton bouton = new PButton(msg.get("_039"), iconCancel);
        bouton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitcode = false;
                setVisible(false);
            }
        });
        return bouton;
    }

    /**
     * Each call makes a new field and replaces the stored reference, so it must be called only
     * once, while the panel is built.
     */
    private PTextField getTextFieldName() {
        textFieldName = new PTextField(18);
        return textFieldName;
    }

    private PTextField getTextfieldCode() {
        textFieldCode = new PTextField(18);
        return textFieldCode;
    }

    /**
     * Reads the text currently typed in the field. go reads it after the dialog closes.
     */
    public String getName() {
        return textFieldName.getText();
    }

    public String getCode() {
        return textFieldCode.getText();
    }

    public void setName(String s) {
        textFieldName.setText(s);
    }

    public void setCode(String s) {
        textFieldCode.setText(s);
    }
}
