/*
 * Cycles a button's icon through an array on a Swing timer. Each tick calls oneTime, which shows
 * the current icon and then moves to the next one. At the last icon it wraps back to the first and
 * counts one finished cycle. Once the requested count is reached, the next tick stops the timer
 * and restores the first icon. Subclasses override applyImage to send the icon to another
 * component.
 */
package ct.util;

import ct.sun.PButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.Timer;

public class AnimationButton {

private PButton button = null;
protected Icon[] icons=null;
private Timer timer=null;
private ActionListener taskPerformer = null;
private int repetitionMs=500;
protected int numero_image=0;
private int nbfoisDemande=0;
private int nbfoisActuel=0;
private boolean animationEnCours=false;

public AnimationButton(PButton button, Icon[] icons){
	this.button = button;
	this.icons = icons;
	initTask();
}

protected void initTask(){
	taskPerformer = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			oneTime();
		}
	};
	timer = new Timer(repetitionMs, taskPerformer);
}

public void startAnimation(){
	nbfoisDemande=0;
	animationEnCours=true;
	timer.start();
}

/**
 * @param nbfoisDemande : nombre de cycles a jouer, 0 pour toujours
 */
public void startAnimation(int nbfoisDemande){
	// 0 means loop forever; with n > 0, n full cycles play before the stop.
	this.nbfoisDemande=nbfoisDemande;
	nbfoisActuel=0;
	animationEnCours=true;
	timer.start();
}

public void setRepetitionMs(int ms){
	repetitionMs = ms;
	timer.setDelay(repetitionMs);
	timer.setInitialDelay(repetitionMs);
}

public Timer getTimer(){
	return timer;
}

public void stopAnimation(){
	animationEnCours=false;
	timer.stop();
	numero_image = 0;
	applyImage();
}

public boolean isAnimationEnCours(){
	return animationEnCours;
}

private void oneTime(){
	// With three icons and a request of 1, the ticks show icons 0, 1 and 2, and the wrap raises
	// the count to 1, so the fourth tick stops the animation.
	if(nbfoisDemande==0 || nbfoisActuel<nbfoisDemande){
		applyImage();
		
		//PROCHAINE IMAGE
		if(numero_image<icons.length-1){
			numero_image ++ ;
		}
		else{
			numero_image = 0;
			nbfoisActuel ++;
		}
	}
	else
		stopAnimation();
}

protected void applyImage(){
	button.setIcon(icons[numero_image]);
}


}
