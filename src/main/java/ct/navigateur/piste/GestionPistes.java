/*
 * Keeps one Piste per connected player, up to 20, stacked in one vertical panel, plus a list of
 * rows used for ranking. refreshPlayers adds a track for each new pseudo or updates the stored
 * score and duration of a known one, then pushes the record's status onto the track. After all
 * records are handled it sorts the rows and starts a thread that assigns podium places to finished
 * tracks in list order.
 */
package ct.navigateur.piste;

import ct.net.FicheConnexion;
import ct.net.Status;
import ct.sun.PPanel;
import ct.util.Engine;
import ct.util.SortVector;
import ct.util.Tools;

import java.util.Vector;

//==========================================================
public class GestionPistes
{
  /**
   * Each row is a Vector holding [0] pseudo, [1] Piste, [2] score as Integer and [3] duration as
   * Integer, with -1 standing for an empty value.
   */
  private Vector list   = null;
  private Engine engine = null;
  
  private PPanel panelPistes = null;
    
  //------------------------------------------------------------------------
  public GestionPistes(Engine engine)
  {
    list = new Vector();
    this.engine = engine;
    
    panelPistes = new PPanel(PPanel.VERTICAL);
    panelPistes.setOpaque(false);
  }
  
  //------------------------------------------------------------------------
  public void refreshPlayers(Vector listPlayer)
  {
    for(int i = 0 ; i < listPlayer.size() ; i++)
      {
      FicheConnexion fiche = (FicheConnexion)listPlayer.get(i);
      if(getPosiInList(fiche.getPseudo()) == -1)
      {
        // Players beyond the twentieth are skipped without a track. They are never added to list,
        // so they are tried again on every later refresh.
        if(list.size() < 20)
        {
          Vector ligne = new Vector();
          ligne.add(fiche.getPseudo());
          
          boolean isFirst = false;
          // Only the track created while list is empty gets the taller first-lane layout with a
          // top line.
          if(list.size() == 0) isFirst = true ;
  
          Piste piste = new Piste(fiche.getPseudo(), engine, isFirst);
          
          panelPistes.add(piste.getPanel());
          
          ligne.add(piste);
          // new Integer(String) throws NumberFormatException if a non-empty score or duration is
          // not a plain integer.
          if(Tools.nonVide(fiche.getScore()))
            ligne.add(new Integer(fiche.getScore()));
          else
            ligne.add(new Integer(-1));
          
          if(Tools.nonVide(fiche.getDuration()))
            ligne.add(new Integer(fiche.getDuration()));
          else
            ligne.add(new Integer(-1));
          
          list.add(ligne);
          
          // revalidate makes the layout take in the newly added track panel.
          panelPistes.revalidate();

          
          majPiste(piste, fiche);
        }
      }
      else
      {
        // A known pseudo only updates its existing row, so its track's position in panelPistes
        // stays the same even when the sort moves the row.
        int posi = getPosiInList(fiche.getPseudo());
        Vector ligne = (Vector)list.elementAt(posi);
        Piste piste  = (Piste)ligne.get(1);
        
        if(Tools.nonVide(fiche.getScore())) ligne.setElementAt(new Integer(fiche.getScore()), 2);
        else ligne.setElementAt(new Integer(-1), 2);
        
        if(Tools.nonVide(fiche.getDuration())) ligne.setElementAt(new Integer(fiche.getDuration()), 3);
        else ligne.setElementAt(new Integer(-1), 3);
        
        majPiste(piste, fiche);
      }

    }
    // Sorting runs once after all records are applied, so the podium thread sees the final order.
    sortList();
    
    
    //-------------------------------------------------------------------
    // calcul des podiums
    //-------------------------------------------------------------------
    new ThreadPodium();
  }
  
  //------------------------------------------------------------------------
  private void majPiste(Piste piste, FicheConnexion fiche)
  {
    piste.setCommentaire("<html>" + fiche.getPseudo() + "<html>");
    
    // Status is compared as text against each Status constant; a status matching none of the three
    // leaves the track unchanged.
    if(fiche.getStatus().equals(""+Status.cancel))
    {
      piste.stopRunner();
    }
    else
    if(fiche.getStatus().equals(""+Status.end))
    {
      piste.setTerminated(true);
      piste.setScore(fiche.getScore());
      piste.setTime(fiche.getDuration());
      piste.stopRunner();
    }
    else
    if(fiche.getStatus().equals(""+Status.play))
    {
      // Question numbers come in as strings and are parsed here; a total of 0 makes
      // Piste.setNumQuestion divide by zero.
      piste.setNumQuestion(new Integer(fiche.getNumQuestion()).intValue(),
                           new Integer(fiche.getTotalQuestion()).intValue(),
                           fiche.getNameTest());
    }
  }

  //------------------------------------------------------------------------
  private void sortList()
  {
    // Sorts by duration ascending, then by score descending. For example, rows (80, 30), (80, 20),
    // (90, 50) as (score, time) become 20, 30, 50 by time, then 90/50 first; if the score sort
    // keeps equal keys in order, 80/20 comes before 80/30. Rows with score -1 fall to the end.
    SortVector time = new SortVector(list, "3", SortVector.cleInteger);
    time.sortElementVector();

    SortVector score = new SortVector(list, "2", SortVector.cleInteger);
    score.sortElementVectorBigToLittle();
  }
  
  //------------------------------------------------------------------------
  private class ThreadPodium
  {
    /**
     * The thread reads list and drives the tracks while the refresh that started it has already
     * returned.
     */
    public Thread t = null;
    
    ThreadPodium()
    {
      init();
      t.start();
    }
    
    private void init()
    {
      t = new Thread(new Runnable()
      {
        public void run()
        {
          Tools.sleep(2000);
          
          // Places count from 1 and only terminated tracks take one. For example, rows finished,
          // running, finished get places 1 and 2, and the running one stays unranked.
          int podium = 1;
          for(int i = 0 ; i < list.size() ; i++)
          {
            Vector ligne = (Vector)list.elementAt(i);
            Piste piste  = (Piste)ligne.get(1);
            if(piste.isTerminated())
            {
              // setPodium is called only when the place changes, because each call runs a slide
              // that sleeps this thread for about a second.
              if(piste.getPodium() != podium)
              {
                piste.setPodium(podium);
              }
              podium++;
            }
          }
        }
      });
    }
  }
  
  //------------------------------------------------------------------------
  private int getPosiInList(String name)
  {
    // Linear search by exact pseudo; returns -1 when the name has no row.
    for(int i = 0 ; i < list.size() ; i++)
    {
      Vector ligne = (Vector)list.elementAt(i);
      String n = (String)ligne.elementAt(0);
      if(n.equals(name)) return i;
    }
    return -1;
  }

  //------------------------------------------------------------------------
  public Piste getPiste(String name)
  {
    // Returns null when no track exists for the name, including players skipped beyond the
    // twentieth.
    for(int i = 0 ; i < list.size() ; i++)
    {
      Vector ligne = (Vector)list.elementAt(i);
      String n = (String)ligne.elementAt(0);
      if(n.equals(name))
      {
        Piste piste = (Piste)ligne.get(1);
        return piste;
      }
    }
    return null;
  }

  //------------------------------------------------------------------------
  public PPanel getPanelPistes()
  {
    return panelPistes;
  }
  
}
