/*
 * Draws one player's lane: a JLayeredPane with separator lines, a name label, an animated runner
 * sprite and a podium banner. While the player is playing, setNumQuestion moves the runner along a
 * 140-pixel course in proportion to the current question and speeds up its frames, and stopRunner
 * hides and resets it. Once a player has finished, the owner stores score and time and later calls
 * setPodium, which swaps the name label for a banner that slides in from the right. The first lane
 * is 2 pixels taller to hold an extra top line, so every y coordinate depends on isFirst.
 */
package ct.navigateur.piste;

import ct.sun.PLabel;
import ct.util.AnimationLabel;
import ct.util.Engine;
import ct.util.Tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.Timer;

//==========================================================
public class Piste
{
  private ImageIcon iconLine        = Tools.getImageFromJar("line.png");
  private ImageIcon iconGoldMedal   = Tools.getImageFromJar("goldmedal.gif");
  private ImageIcon iconBronzeMedal = Tools.getImageFromJar("bronzemedal.gif");
  private ImageIcon iconSilverMedal = Tools.getImageFromJar("silvermedal.gif");
  
  private JLayeredPane panel = null;
  private Engine engine = null;
  private boolean isFirst;
  
  private Color background = new Color(199,132,123);
  
  /**
   * The course length in pixels sets both the runner's target x and the side chosen for the name
   * label. With a 50-pixel sprite, x 140 puts its right edge at 190, inside the 197-pixel lane.
   */
  private static int longueurPiste = 140;

  private PLabel runner        = null;
  private PLabel labelPodium   = null;
  private AnimationLabel anim  = null;
  
  private PLabel labelUser     = null;
  private String user          = "";
  private boolean terminated   = false;
  private String  score        = "";
  /**
   * Holds -1 until setTime stores a parsed value.
   */
  private long    time         = -1;

  /**
   * This is the starting frame delay in ms. enCours subtracts at most 80, so frames run from every
   * 100 ms down to every 20 ms.
   */
  private int startDelayRunner = 100;

  private String nameTest = "";
  
  private TimerMoveRunner timerMoveRunner = null;
  
  /**
   * A value of 0 means no place; enCours resets it whenever the player is playing again.
   */
  private int podium;

  //------------------------------------------------------------------------
  public Piste(String user, Engine engine, boolean first)
  {
    this.engine   = engine;
    isFirst       = first;
    this.user     = user;
    initPanelPiste();
    initRunner();
  }
  
  //------------------------------------------------------------------------
  private void initPanelPiste()
  {
    panel = new JLayeredPane();
    panel.setOpaque(true);
    panel.setBackground(background);
    
    // The first lane is 54 high with a line at y 0; the other lanes are 52 high with no top line.
    if(isFirst)
    {
      Tools.setFixedSize(panel, 197, 54);
      
      PLabel line = new PLabel();
      line.setIcon(iconLine);
      
      panel.add(line);
      line.setBounds(0, 0, 197, 2);
    }
    else
    {
      Tools.setFixedSize(panel, 197, 52);
    }

    
    PLabel line2 = new PLabel();
    line2.setIcon(iconLine);
    
    panel.add(line2);
    if(isFirst)
    {
      // The bottom line sits at y 52 on the first lane and at y 50 on the others, so both leave a
      // 50-pixel band for content.
      line2.setBounds(0, 52, 197, 2);
    }
    else
    {
      line2.setBounds(0, 50, 197, 2);
    }
    
    labelUser = new PLabel();
    Font font = new Font("Arial",Font.PLAIN,9);
    labelUser.setFont(font);
    labelUser.setVerticalAlignment(JLabel.TOP);
    labelUser.setOpaque(false);
    labelUser.setForeground(Color.BLACK);
    panel.add(labelUser);
    // Position 1 is short of half the course, so the label starts on the right at x 100.
    boundsCommentaire(1);
    
    labelPodium = new PLabel();
    labelPodium.setBackground(new Color(24,81,189));
    labelPodium.setForeground(Color.WHITE);
    // The banner gets no bounds here, so it has zero size in the layered pane until setPodium
    // places it.
    panel.add(labelPodium);
  }
  
  //------------------------------------------------------------------------
  public void setCommentaire(String texte)
  {
    labelUser.setText(texte);
  }
  
  //------------------------------------------------------------------------
  public void setNumQuestion(int numQuestion, int nb_question, String sNameTest)
  {
    // A change of test name hides the runner and resets it to x 0; enCours then restarts the
    // animation.
    if(!nameTest.equals(sNameTest))
    {
      stopRunner();
    }
    
    enCours(numQuestion, nb_question);
    
    // Integer division sets the target. With 10 questions the step is 14 px, so question 5 aims at
    // x 70, while question 1 is pinned to x -1. A total of 0 throws ArithmeticException.
    int tranche = longueurPiste/nb_question;
    int nvxX    = tranche * numQuestion;
    if(numQuestion == 1) nvxX = -1;
    
    int posiX = runner.getX();

    if(timerMoveRunner == null)
      timerMoveRunner = new TimerMoveRunner();
    
    // For the same test the runner glides from its current x. A new test name, which includes the
    // first call unless the name is "", jumps straight to the target.
    if(nameTest.equals(sNameTest))
      timerMoveRunner.start(posiX, nvxX, numQuestion, nb_question);
    else
      setRunnerBounds(nvxX);
    
    nameTest = sNameTest;
  }
  
  // places the user label on the side of the track the runner has not reached
  //------------------------------------------------------------------------
  private void boundsCommentaire(int nvxX_Runner)
  {
    // Compares distance covered with distance left. At x 80, 80 > 60, so the label goes left at x
    // 5 and is left-aligned; at x 60 it goes to x 100 and is right-aligned.
    int parcouru                = nvxX_Runner;
    int restant_a_parcourir     = longueurPiste - nvxX_Runner;
    
    if(parcouru > restant_a_parcourir)
    {
      labelUser.setBounds(5, 2, 80, 20);
      labelUser.setHorizontalAlignment(JLabel.LEFT);
    }
    else
    {
      labelUser.setBounds(100, 2, 80, 20);
      labelUser.setHorizontalAlignment(JLabel.RIGHT);
    }
  }

  //------------------------------------------------------------------------
  private void initRunner()
  {
    // Loads 30 frames numbered 1 to 30. Two loops are needed because the number is zero-padded to
    // four digits, and frame i goes into index i-1.
    Icon[] icons = new Icon[30];
    for(int i = 1 ; i < 10 ; i++)
    {
      String fichier = "runner/runner_000" + i + ".jpg";
      icons[i-1] = Tools.getImageFromJar(fichier);
    }
    for(int i = 10 ; i < 31 ; i++)
    {
      String fichier = "runner/runner_00" + i + ".jpg";
      icons[i-1] = Tools.getImageFromJar(fichier);
    }
    
    runner = new PLabel();
    panel.add(runner);
    
    anim = new AnimationLabel(runner, icons);
    anim.setRepetitionMs(startDelayRunner);
  }
  
  //------------------------------------------------------------------------
  private void startRunner()
  {
    anim.startAnimation();
  }

  //------------------------------------------------------------------------
  public void stopRunner()
  {
    anim.stopAnimation();
    // The move timer exists only after the first setNumQuestion, hence the null check.
    if(timerMoveRunner != null) timerMoveRunner.timer.stop();
    runner.setVisible(false);
    // Resets the sprite to x 0 so a later jump or glide starts from the left end.
    setRunnerBounds(0);
  }
  
  //------------------------------------------------------------------------
  private boolean isRunnerAnim()
  {
    return anim.isAnimationEnCours();
  }
  
  // the runner animates faster as the test progresses
  //------------------------------------------------------------------------
  private void enCours(int numQuestion, int nb_question)
  {
    // Progress in percent sets the speed. Question 3 of 10 gives 30, so frames every 70 ms;
    // question 9 of 10 gives 90, capped at 80, so every 20 ms.
    int posi = ((numQuestion*100) / nb_question);
    int speed = 0;
    
    if(posi > 80)
      speed = 80;
    else
      speed = posi;
    
    anim.setRepetitionMs(startDelayRunner - speed);
    
    // Clearing terminated makes the podium thread skip this lane while the player is back in play.
    setTerminated(false);
    
    // The animation is started only if it is not already running, so an update does not restart
    // it.
    if(!isRunnerAnim())
      startRunner();
    
    runner.setVisible(true);
    labelUser.setVisible(true);
    labelPodium.setVisible(false);
    
    podium = 0;
  }

  //------------------------------------------------------------------------
  public void setPodium(int posi)
  {
    // Any place above 3 gets no medal icon and the shortest slide.
    podium = posi;
    
    
    labelUser.setVisible(false);
    labelPodium.setVisible(true);
    panel.validate();

    // Number of 2-pixel slide steps; the banner ends at x 197-2*(x_barre-1): 1 for gold, 19 for
    // silver, 29 for bronze and 39 otherwise.
    int x_barre = 0;
    if(posi == 1)
    {
      labelPodium.setIcon(iconGoldMedal);
      x_barre = 99;
    }
    else
    if(posi == 2)
    {
      labelPodium.setIcon(iconSilverMedal);
      x_barre = 90;
    }
    else
    if(posi == 3)
    {
      labelPodium.setIcon(iconBronzeMedal);
      x_barre = 85;
    }
    else
    {
      x_barre = 80;
      labelPodium.setIcon(null);
    }
    
    Font font = new Font("Arial",Font.BOLD,16);
    labelPodium.setFont(font);

    // The banner shows the place, the user, the score followed by "%", and the time formatted by
    // Tools.formatTime.
    labelPodium.setText(new StringBuffer("<html><font size=6>").append(posi).
                                         append("</font>. <font size=4>").
                                         append(user).
                                         append("</font><br><font size=3>").
                                         append("score : ").append(score).append("%").
                                         append(" time : ").append(Tools.formatTime(time)).
                                         append("</font></html>").toString());
    
    // slides the podium label in from the right
    for(int i = 0 ; i < x_barre ; i++)
    {
      if(isFirst)
        labelPodium.setBounds(197-(i*2), 2, 197, 50);
      else
        labelPodium.setBounds(197-(i*2), 0, 197, 50);
      // Sleeps 10 ms per step on the calling thread, so the call blocks for about x_barre*10 ms,
      // 990 ms for gold.
      Tools.sleep(10);
    }
    
  }
  
  //------------------------------------------------------------------------
  public JLayeredPane getPanel()
  {
    return panel;
  }

  //------------------------------------------------------------------------
  public boolean isTerminated()
  {
    return terminated;
  }

  //------------------------------------------------------------------------
  public void setTerminated(boolean terminated)
  {
    this.terminated = terminated;
  }

  //------------------------------------------------------------------------
  public void setScore(String score)
  {
    this.score = score;
  }

  //------------------------------------------------------------------------
  public void setTime(String time)
  {
    // Integer.parseInt throws NumberFormatException on a non-numeric string; the int is widened to
    // the long field.
    this.time = Integer.parseInt(time);
  }
  
  // moves the runner one pixel per tick towards its target position
  //------------------------------------------------------------------------
  private class TimerMoveRunner
  {
    private int posiX           ;
    private int nvxX            ;
    private int numQuestion     ;
    private int nb_question     ;
    private Timer timer         = null;

    TimerMoveRunner()
    {
      initTask();
    }
    
    private void initTask()
    {
      ActionListener taskPerformer = new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          run();
        }
      };
      // A Swing Timer fires every 20 ms on the event thread and moves one pixel per tick, about 50
      // px/s, so going from 0 to 70 takes about 1.4 s.
      timer = new Timer(20, taskPerformer);
    }
    
    private void run()
    {
      // The label side is chosen from the position before this tick's step.
      boundsCommentaire(posiX);
      
      if(posiX < nvxX)
      {
        posiX++;
        setRunnerBounds(posiX);
      }
      else
      {
        // When start equals target, the first tick steps one pixel back and the next steps forward
        // again, after which the timer stops.
        posiX--;
        setRunnerBounds(posiX);
      }

      if(posiX == nvxX)
      {
        timer.stop();
      }
    }
    
    public void start(int posiX, int nvxX, int numQuestion, int nb_question)
    {
      // run reads these fields on every tick, so new values take effect on the next tick, even if
      // the timer was already running.
      this.posiX        = posiX;
      this.nvxX         = nvxX;
      this.numQuestion  = numQuestion;
      this.nb_question  = nb_question;
      timer.start();
    }
    
  }

  //------------------------------------------------------------------------
  private void setRunnerBounds(int posiX)
  {
    // The first lane places the sprite at y 2, below its top line; the other lanes place it at y
    // 0.
    if(isFirst)
      runner.setBounds(posiX, 2, 50, 50);
    else
      runner.setBounds(posiX, 0, 50, 50);
  }

  //------------------------------------------------------------------------
  public int getPodium()
  {
    // Returns 0 while the player is playing or before any place has been given.
    return podium;
  }
  
}
