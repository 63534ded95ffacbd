package ct.util;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PFrame;
import ct.sun.PScrollPane;
import ct.sun.PTextArea;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Affiche les messages du log suivant le niveau de gravité (SEVERE, WARNING, INFO). <br>
 * Si le message contient une exception, un bouton détail permet de la consulter.
 */
public class HandlerEcran extends Handler {

	private PFrame parent=null;
	private Engine engine=null;

	/**
	 * Constructeur de HandlerEcran
	 */
	public HandlerEcran( Engine engine, PFrame parent ) {
		this.engine=engine;
		this.parent=parent;
	}

	/**
	 * Affiche le message enregistré avec un bouton Ok pour fermer le message <br>
	 * le type de l'icone est donné par la gravité du message
	 * (Error, Warning ou Info) <br> Si le message contient une exception alors un bouton détail est affiché
	 *  et permet de consulter les exceptions
	 * 
	 */
	public void publish( LogRecord record ) {
		// Levels other than SEVERE, WARNING or INFO are shown as errors.
		int erreur=JOptionPane.ERROR_MESSAGE;
		String title="";
		if (record.getLevel() == Level.SEVERE){
			erreur = JOptionPane.ERROR_MESSAGE;
			if(engine.getMsg()!=null)
				title=engine.getMsg().get("_051");
		}
		if (record.getLevel() == Level.WARNING){
			erreur = JOptionPane.WARNING_MESSAGE;
			if(engine.getMsg()!=null)
				title=engine.getMsg().get("_050");
		}
		if (record.getLevel() == Level.INFO){
			erreur = JOptionPane.INFORMATION_MESSAGE;
			if(engine.getMsg()!=null)
				title=engine.getMsg().get("_052");
		}
		
		Throwable throwable = record.getThrown(); 
		if( throwable == null ){
			
			// Runs on whichever thread logged, and the dialog is modal, so the logging call waits
			// until it closes.
			JOptionPane option = new JOptionPane(record.getMessage(),erreur);
			Tools.makeDialog(option, parent, title);
		}
		else {
			// les messages peuvent ne pas encore etre charges
			PButton btDetail  = new PButton(engine.getMsg()!=null ? engine.getMsg().get("_096") : "Details");
			PButton btOk = new PButton("OK");
			Object[] boutons = { btOk,btDetail };
			JOptionPane optionpane = new JOptionPane(record.getMessage(),erreur,JOptionPane.YES_NO_OPTION,null,boutons,boutons[0] );
			
			// The option pane dialog only supplies its content pane, which is moved into the modal
			// PDialog. Its own buttons get their listeners from the PDialog side.
			JDialog d = optionpane.createDialog( null,"" );
			final PDialog pdialog = new PDialog( parent, title, true );
	
			btOk.addActionListener(new ActionListenerOK(pdialog).getAction());
			
			btDetail.addActionListener(new ActionListenerDetail(pdialog,throwable).getAction());
	
			pdialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
			pdialog.setTitle( title );
			pdialog.add( d.getContentPane(), BorderLayout.NORTH );
			pdialog.pack();
			Tools.centerOnScreen( pdialog );
			pdialog.setVisible(true);
			// Once the modal dialog is closed: disposing d earlier would empty the moved content pane.
			d.dispose();
		}

	}
	/**
	 * Class permettant de fermer la fenetre
	 * 
	 */
	class ActionListenerOK{
		private PDialog dialog=null;
		
		public ActionListenerOK(PDialog dialog){
			this.dialog = dialog;
		}
		
		public ActionListener getAction(){
			
			return new ActionListener(){
				public void actionPerformed( ActionEvent e ) {
					dialog.dispose();
				}
			};
		} 
	}
	
	/**
	 * Class permettant d'afficher ou de masquer le détail de l'exception
	 * 
	 */
	class ActionListenerDetail {
		PDialog dialog=null;
		PTextArea textArea=null;
		PScrollPane scroll = null;
		Throwable throwable=null;
		public ActionListenerDetail(PDialog dialog, Throwable throwable){
			this.dialog = dialog;
			this.throwable=throwable;
			textArea = new PTextArea();
			scroll = new PScrollPane( textArea );
			Tools.setFixedSize( scroll,500,300 );
		}

		public AbstractAction getAction(){
			
			return new AbstractAction(){
				public void actionPerformed( ActionEvent e ) {
					// Toggles the stack trace panel. The text is rebuilt each time the panel is
					// shown.
					if(scroll.isShowing()){
						dialog.remove(scroll);
						dialog.pack();
					}
					else{
						dialog.add( scroll, BorderLayout.CENTER );
						try {
							StringWriter sw = new StringWriter();
							PrintWriter pw = new PrintWriter( sw );
							throwable.printStackTrace( pw );
							pw.close();
							sw.close();
							String stackTrace = sw.toString();
							textArea.setText( stackTrace );
							// Scrolls to the top so the exception message, not the deepest frame,
							// is visible.
							textArea.setCaretPosition( 0 );
							dialog.pack();
						} catch( Exception ex ) {
							ex.printStackTrace();
						}
					}
				}
			};
		} 
	}
	
	/**
	 * Non implémenté
	 */
	public void close() {
	}
	
	/**
	 * Non implémenté
	 */
	public void flush() {
	}

	public void setParent(PFrame parent) {
		this.parent = parent;
	}

}
