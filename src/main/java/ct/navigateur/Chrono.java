package ct.navigateur;

import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.border.LineBorder;

/**
 * Chronomètre
 * <p> 
 * Afficher le temps écoulé depuis le début du chronomètre
 * @see Tools#formatTime(long)
 */
public class Chrono implements Runnable {

	private PLabel label = null;
	private long startTime, endTime;
	private Thread thread = null;
	private volatile boolean stopped = false;
	private Window window = null;

	/**
	 * Constructeur 
	 * <p> 
	 */
	public Chrono(Frame frame) {
		// The chronometer is its own small window, placed 150 px from the right and 100 px from
		// the bottom of the frame.
		window = new Window(frame);
		window.setSize(new Dimension(100,30));
		window.setLocation(frame.getX() + frame.getWidth() - 150, frame.getY() + frame.getHeight() - 100);

		PPanel panel = new PPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		
		label = new PLabel("chrono");
		label.setBorder(new LineBorder(Color.BLACK, 3));
		label.setBackground(Color.red);
		label.setForeground(Color.WHITE);
		label.setHorizontalAlignment(PLabel.RIGHT);
		Font font = new Font("Verdana", Font.BOLD, 14);
		label.setFont(font);
		panel.add(label,BorderLayout.CENTER);
	
		window.add(panel);
		window.setVisible(true);
		// Focus is given back to the frame so showing the chronometer does not take keyboard
		// input.
		frame.requestFocus();
	}
	
	/**
	 * Retourne le label où s'affiche le temps
	 * <p> 
	 * @return Label
	 */
	public PLabel getLabel() {
		return label;
	}

	/**
	 * Démarrer le chronomètre
	 * <p> 
	 */
	public void start() {
		// A Thread can be started only once, so a second call to start() throws
		// IllegalThreadStateException.
		if (thread == null) {
			thread = new Thread(this);
		}
		stopped = false;
		thread.start();
	}

	/**
	 * Arréter le chronomètre.<br />
	 * Le thread sera arrété au bout de 2 secondes.
	 * <p> 
	 */
	public void stop() {
		// Only sets the flag; the loop notices it within 200 ms, then the window stays visible 2
		// more seconds before hiding.
		stopped = true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		startTime = System.currentTimeMillis();

		while (!stopped) {
			// endTime is refreshed about every 200 ms, so the durations read from it lag by up to
			// that much.
			endTime = System.currentTimeMillis();
			label.setText("  " + getDurationString());
			try {
				// Pause pour faire attendre le Thread
				Thread.sleep(200);
			} catch (Exception e) {
			}
		}
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
		}
		window.setVisible(false);
	}

	/**
	 * Retourne une chaine du temps écoulé
	 * <p> 
	 * @return Chaine
	 */
	public String getDurationString() {
		long time = endTime - startTime;
		return Tools.formatTime(time);
	}

	/**
	 * Retourne le nombre de millisecondes écoulées
	 * <p>
	 * @return Le nombre de millisecondes écoulées
	 */
	public long getDurationLong() {
		return endTime - startTime;
	}
}
