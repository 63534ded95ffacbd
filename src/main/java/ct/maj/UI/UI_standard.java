/*
 * Builds the editing panel for a standard record, with three tabs for the statement, the question
 * and a scrollable list of answers, and copies their content to and from a Modele_standard.
 * setEngine has to come first: it takes the message source and then calls make, which creates the
 * two Composants editors and the PanelAnswer that every getter and setter uses. getDataFiche packs
 * the title, the question and each answer into hashtables keyed by the Composants xml_ constants.
 * setDataFiche unpacks them the same way. The selected sub-tab of each editor is saved to static
 * fields on Go and restored from them, so the choice carries over from one record to the next.
 */
package ct.maj.UI;

import ct.maj.Go;
import ct.maj.composants.Composants;
import ct.maj.modele.Modele_standard;
import ct.sun.PFrame;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTabbedPane;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeListener;

public class UI_standard extends PPanel
{
	
	private ChangeListener changeListener = null;
	
	//icone du type de fiche
        public static ImageIcon iconTypeStandard = Tools.getImageFromJar("typeStandard.png");
        public static ImageIcon iconTypeStandard22 = Tools.getImageFromJar("typeStandard22.png");
    
	public ImageIcon iconFind = Tools.getImageFromJar("find16.gif");
	public ImageIcon iconNew = Tools.getImageFromJar("new.gif");
	public ImageIcon iconDelete = Tools.getImageFromJar("delete.gif");
	public ImageIcon iconQuestion = Tools.getImageFromJar("question.png");
	public ImageIcon iconAnswer = Tools.getImageFromJar("key.png");


	public Composants composantEnonce;
	public Composants composantQuestion;
	/**
	 * Stays null until make runs newPanelAnswer.
	 */
	public PanelAnswer panelReponses = null;

  public PTabbedPane onglets = null;

  protected int compteurOngletAnswer = 0;

	private PFrame frameMaj;
	
	protected Engine engine = null;
	protected Msg msg = null;

	public void setParent(PFrame frameMaj)
	{
		this.frameMaj = frameMaj;
	}

  /**
   * msg has to be set before make, because make reads every tab title through it. Each call runs
   * make again, which creates new editors and adds another tab set to this panel.
   */
  public void setEngine(Engine engine)
  {
    this.engine = engine;
		msg = engine.getMsg();

    //on peut alors créer l'interface
    make();
  }

	public void newPanelAnswer()
	{
		panelReponses = new PanelAnswer(this,"T");
	}


  /**********************************************************************/
  //cree le reste de l'interface
  public void make()
  {
		// Runs first so that panelReponses exists when its panel is wrapped for the third tab
		// below.
		newPanelAnswer();

    onglets = new PTabbedPane();
    onglets.setPreferredSize(new Dimension(700,450));


		PPanel ong1 = new PPanel(new BorderLayout());
		composantEnonce = new Composants(engine,600,150,"T");
	  composantEnonce.make();
    ong1.add(composantEnonce,BorderLayout.CENTER);
    //hop on ajoute l'onglet
    onglets.addTab(msg.get("_035"),null,ong1);

		PPanel ong2 = new PPanel(new BorderLayout());
		composantQuestion = new Composants(engine,600,300,"TSPA");
	  composantQuestion.make();
    ong2.add(composantQuestion,BorderLayout.CENTER);
    //hop on ajoute l'onglet
    onglets.addTab(msg.get("_012"),iconQuestion,ong2);

		// The answers panel sits in a scroll pane, so answers beyond the 700x450 preferred size
		// can still be reached.
		PScrollPane scroll = new PScrollPane(panelReponses.getPanel());
    //hop on ajoute l'onglet
    onglets.addTab(msg.get("_036"),iconAnswer,scroll);

    //on ajoute les onglets au panel
    add(onglets,BorderLayout.CENTER);

	}

  //met a jour : un tab precedement selectionne
  public void setSelectedOnglet(int i)
  {
    // Indexes past the last tab are ignored. With three tabs, i=3 leaves the current selection as
    // it is.
    if (i <= onglets.getTabCount()-1)
      onglets.setSelectedIndex(i);
  }

  public int getSelectedOnglet()
  {
    return onglets.getSelectedIndex();
  }


	/**********************************************************************/
	//redefinition du getDataFiche.................................................
  //redefinition des getData
  public Hashtable getDataTitre()
  {
    // Saves the statement editor's current sub-tab so that setDataTitre can reselect it on the
    // next record.
    Go.selectedOngletComposantElementTitle = composantEnonce.getSelectedOnglet();

		// Hashtable refuses null values, so each Composants getter must return a non-null string
		// here.
		Hashtable h = new Hashtable();
		h.put(Composants.xml_TEXTE,composantEnonce.getTexte());
		h.put(Composants.xml_SON,composantEnonce.getSon());
		h.put(Composants.xml_IMAGE,composantEnonce.getImage());

		return h;
  }
  public Hashtable getDataQuestion()
  {
    Go.selectedOngletComposantElementQuestion = composantQuestion.getSelectedOnglet();

		Hashtable h = new Hashtable();
		h.put(Composants.xml_TEXTE,composantQuestion.getTexte());
		h.put(Composants.xml_SON,composantQuestion.getSon());
		h.put(Composants.xml_IMAGE,composantQuestion.getImage());
		// Only the question carries the animation file and its width and height, all kept as raw
		// field text.
		h.put(Composants.xml_ANIMATION,composantQuestion.getAnimation());
		h.put(Composants.xml_ANIMATION_WIDTH,composantQuestion.getAnimationWidth());
		h.put(Composants.xml_ANIMATION_HEIGHT,composantQuestion.getAnimationHeight());

		return h;
  }
	protected Composants getComposantsQuestion()
	{
		return composantQuestion;
	}


	//recupere le modele de la fiche
	public Object getDataFiche()
	{
		Modele_standard modele = new Modele_standard();
		//on affecte l'element dans le modele

    //titre de la fiche
    modele.setElement(Modele_standard.xml_TITRE,getDataTitre());

    //question de la fiche
    modele.setElement(Modele_standard.xml_QUESTION,getDataQuestion());

    //les reponses de la fiche
		Vector v = panelReponses.getComposantsReponses();
		// Each answer is stored under the same xml_REPONSE key, once per answer and in list order.
		// setDataFiche reads them back by the same index.
		for (int i=0;i<v.size();i++)
		{
			Composants c = (Composants)(v.elementAt(i));

			// Only the first answer's sub-tab is saved, and setDataFiche applies it to every
			// answer editor.
			if (i==0)
		    Go.selectedOngletComposantElementReponse = c.getSelectedOnglet();

			Hashtable h = new Hashtable();
			h.put(Composants.xml_TEXTE,c.getTexte());
			h.put(Composants.xml_SON,c.getSon());
			h.put(Composants.xml_IMAGE,c.getImage());

			//on enregistre l'reponse
			modele.setElement(Modele_standard.xml_REPONSE,h);
		}

    return modele;
	}


	//redefinition du setDataFiche.................................................
  //redefinition setData
  public void setDataTitre(Object o_modele)
  {
    //on selectionne le bon onglet
    composantEnonce.setSelectedOnglet(Go.selectedOngletComposantElementTitle);

    //titre
    Vector v = ((Modele_standard)o_modele).getElements(Modele_standard.xml_TITRE);
    if (v.size() > 0)
    {
      Hashtable h = (Hashtable)v.elementAt(0);

      //titre
      String ss = (String)h.get(Composants.xml_TEXTE);
      composantEnonce.setTexte(ss);
      //son
      String s = (String)h.get(Composants.xml_SON);
      composantEnonce.setSon(s);
      //image
			s = (String)h.get(Composants.xml_IMAGE);
			composantEnonce.setImage(s);
    }
  }

  public void setDataQuestion(Object o_modele)
  {
    //on selectionne le bon onglet
    composantQuestion.setSelectedOnglet(Go.selectedOngletComposantElementQuestion);

    //question
    Vector v = ((Modele_standard)o_modele).getElements(Modele_standard.xml_QUESTION);
    if (v.size() > 0)
    {
      Hashtable h = (Hashtable)v.elementAt(0);

      //question
      String ss = (String)h.get(Composants.xml_TEXTE);
      composantQuestion.setTexte(ss);
      //son
      String s = (String)h.get(Composants.xml_SON);
      composantQuestion.setSon(s);
      //image
			s = (String)h.get(Composants.xml_IMAGE);
			composantQuestion.setImage(s);
      //animation
			s = (String)h.get(Composants.xml_ANIMATION);
			composantQuestion.setAnimation(s);
      //animationWidth
			s = (String)h.get(Composants.xml_ANIMATION_WIDTH);
			composantQuestion.setAnimationWidth(s);
      //animationHeight
			s = (String)h.get(Composants.xml_ANIMATION_HEIGHT);
			composantQuestion.setAnimationHeight(s);
    }
  }




	//positionne le modele de la fiche
	public void setDataFiche(Object o_modele)
	{
    // Throws ClassCastException if the object is not a Modele_standard.
    Modele_standard modele = ((Modele_standard)o_modele);

    //on traite le titre
    setDataTitre(modele);

    //on traite la question
    setDataQuestion(modele);

    //on parcours les reponses
 		Vector v = modele.getElements(Modele_standard.xml_REPONSE);
    // Answer 0 goes into an editor that must already exist at index 0. Each later answer first
    // adds a new editor, so three stored answers mean two newAnswer calls.
    for (int i=0; i<v.size(); i++)
    {
    	if (i>0)
        panelReponses.newAnswer();

      // The list is fetched again on every pass, so that it includes the editor just added by
      // newAnswer.
      Vector listeComposant = panelReponses.getComposantsReponses();
      Composants compo = (Composants)(listeComposant.elementAt(i));

			compo.setSelectedOnglet(Go.selectedOngletComposantElementReponse);

			Hashtable h = (Hashtable)v.elementAt(i);

			//reponse
     	String ss = (String)h.get(Composants.xml_TEXTE);
     	compo.setTexte(ss);
			//son
     	String s = (String)h.get(Composants.xml_SON);
     	compo.setSon(s);
			//image
   		s = (String)h.get(Composants.xml_IMAGE);
   		compo.setImage(s);
    }
	}


	public PFrame getFrameMaj()
	{
		return frameMaj;
	}
	public Engine getEngine()
	{
		return engine;
	}

	//pour le nom du type de fiche dans le chooser
	public String getTitle()
	{
		// The text comes from the message table, so it follows the interface language.
		return msg.get("_014");
	}
	public ImageIcon getIcon()
	{
		return iconTypeStandard;
	}

}
