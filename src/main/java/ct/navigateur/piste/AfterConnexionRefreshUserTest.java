/*
 * Runs after a network exchange. It takes the list of connected users from the answer, puts the
 * local user's own record in place of the server's copy, and hands the list to the shared
 * GestionPistes to update the tracks. If the answer carries any messages, it then shows them in a
 * modal DialogReceiveMessage.
 */
package ct.navigateur.piste;

import ct.navigateur.Go;
import ct.navigateur.message.DialogReceiveMessage;
import ct.net.AfterConnexion;
import ct.net.AnswerInternet;
import ct.net.FicheConnexion;
import ct.util.Engine;
import ct.util.Msg;

import java.util.Vector;

//==========================================================
public class AfterConnexionRefreshUserTest implements AfterConnexion
{
  private GestionPistes usersTest = null;
  private Engine        engine    = null;
  private Go            go        = null;
  private Msg           msg       = null;
  
  //------------------------------------------------------------------------
  public AfterConnexionRefreshUserTest(Engine engine, Go go)
  {
    // The GestionPistes instance is captured once here, so every later refresh goes to that same
    // object.
    usersTest = go.getUsersTest();
    this.engine = engine;
    this.go     = go;
    msg         = engine.getMsg();
  }

  //------------------------------------------------------------------------
  public void runAfterConnexion(AnswerInternet answerInternet)
  {
    Vector listFiche = answerInternet.getListUserConnected();
    
    // la fiche de l'utilisateur en cours est remplacee par la fiche locale
    FicheConnexion ficheNow = go.getFicheConnexion();
    for(int i = 0 ; i < listFiche.size() ; i++)
    {
      FicheConnexion fiche = (FicheConnexion)listFiche.get(i);
      // Records are matched by exact pseudo, and ficheNow must be non-null or this comparison
      // throws.
      if(fiche.getPseudo().equals(ficheNow.getPseudo()))
      {
        // This writes into the answer's own vector. The loop keeps going after a match, so every
        // entry with the same pseudo is replaced.
        listFiche.set(i, ficheNow);
      }
    }
    
    usersTest.refreshPlayers(listFiche);
    

    if(answerInternet.getListMessage().size() > 0)
    {
      DialogReceiveMessage dialog = new DialogReceiveMessage(engine, go, msg.get("_123"), true);
      dialog.setMessages(answerInternet.getListMessage());
      // The dialog is modal, so this call blocks until OK hides it.
      dialog.setVisible(true);
    }
    
  }

}
