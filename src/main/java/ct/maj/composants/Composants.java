/*
 * A tabbed editor for one content element: rich HTML text with a font-size selector, a sound file,
 * a picture file, and an animation file with a width and height. The constructor only stores the
 * size, the tab letters and the engine services. make must be called next, because it runs init to
 * create the fields and builds all four panels, adding only the tabs whose letter (T, S, P, A)
 * appears in the string. The browse buttons fill a field from a workspace file chooser, and the
 * play and view buttons join that field to the workspace path. Setting a non-empty sound, picture
 * or animation starts an icon animation on its tab, which is found by matching the tab title.
 */
package ct.maj.composants;

import ct.sun.PButton;
import ct.sun.PComboBox;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTabbedPane;
import ct.sun.PTextField;
import ct.util.AnimationTabbedPane;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.PFileChooserWorkspace;
import ct.util.PFileFilter;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLWriter;

public class Composants extends PPanel 
{
	/**
	 * Preferred size of the tab pane, taken from the constructor and applied in make.
	 */
	int x=-1,y=-1;

	//icones par defaut
	private ImageIcon iconFind = Tools.getImageFromJar("open.png");
	private ImageIcon iconSon = Tools.getImageFromJar("volume.gif");
	private ImageIcon iconTexte = Tools.getImageFromJar("edit.gif");
	private ImageIcon iconImage = Tools.getImageFromJar("color.gif");
	private ImageIcon iconAnimation = Tools.getImageFromJar("movie.gif");
	private ImageIcon iconVide = Tools.getImageFromJar("vide.gif");

	//les champs dans la Hashtable
	public static String xml_TEXTE = "text";
	public static String xml_SON = "sound";
	public static String xml_IMAGE = "picture";
	public static String xml_ANIMATION = "animation";
	public static String xml_ANIMATION_HEIGHT = "animation_height";
	public static String xml_ANIMATION_WIDTH = "animation_width";
	

	//composants d'acces
	private static String langKey = "Composants";

  //----------------------------
  public PTextPaneComposants texte;
	protected PTextField son;
	protected PTextField image;
	protected PTextField animation;
	protected PTextField animationWidth;
	protected PTextField animationHeight;
	
	protected PTabbedPane onglets = null;

	private PPanel panelOnglet1 = null;
  protected PPanel barre = null;
  protected PComboBox comboTaille = null;
	private PPanel ong3 = null;

	private PButton buttonImg = null;

	private String activeOnglets = null;

	protected Engine engine = null;
	private Config config = null;
	protected Msg msg = null;
	protected Logger log = null;

    /**
     * Builds no widgets. make must run before any getter or setter, or the fields are still null.
     */
    public Composants(Engine engine,int x,int y,String activeOnglets)
    {
        super();
        this.x = x;
        this.y = y;
				this.activeOnglets = activeOnglets;

				this.engine = engine;
				config = engine.getConfig();
				msg = engine.getMsg();
				log = engine.getLog();
    }


	/**
	 * The combo is created before the text pane, because the pane is built with a reference to it.
	 */
	protected void init()
	{
			Vector list = Config.getListTextSize();
			comboTaille = new PComboBox(list);

			texte = new PTextPaneComposants(comboTaille);
			son = new PTextField(40);
			image = new PTextField(40);
			animation = new PTextField(40);
			animationWidth = new PTextField(5);
			animationHeight = new PTextField(5);

			onglets = new PTabbedPane();
	}


	public void make()
	{
		init();

		// The value is turned into a String to match the combo's items, which the size listener
		// reads back as Strings. An Integer would not equal any item.
		comboTaille.setSelectedItem(""+config.getTextSize());

    onglets.setPreferredSize(new Dimension(x,y));
		onglets.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					PTabbedPane aTabbedPane = (PTabbedPane)e.getSource();
					int numeroOnglet = aTabbedPane.getSelectedIndex();
				}
			}
		);

		//contenu des champs textes
		//-------------------------
		panelOnglet1 = new PPanel();
		panelOnglet1.setLayout(new BorderLayout());
		// The text panel is always built but shown only when "T" is active. The size bar is still
		// added to it below.
		panelOnglet1.add(new PScrollPane(texte),BorderLayout.CENTER);
		//texte
		if (activeOnglets.indexOf("T") != -1)
	    	onglets.addTab(getTitleTabbed_T(),iconTexte,panelOnglet1);

		barre = new PPanel(new FlowLayout(FlowLayout.LEFT));
		panelOnglet1.add(barre,BorderLayout.NORTH);
  	barre.add(new PLabel("Taille"));
		barre.add(comboTaille);

		//on ajoute les listener
		comboTaille.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					// The size applies only to the selected range. For example, a selection from 5
					// to 12 gives len 7 and resizes those 7 characters. With no selection nothing
					// changes, but focus still returns to the text.
					int len = texte.getSelectionEnd() - texte.getSelectionStart();
					if (len>0)
					{
						HTMLDocument doc = (HTMLDocument)texte.getDocument();

						//on modifie le style HTML
						MutableAttributeSet attr = new SimpleAttributeSet();//pour mettre le set
						String taille = (String)((PComboBox)e.getSource()).getSelectedItem();
						// Integer.parseInt throws NumberFormatException if the chosen item is not
						// a whole number.
						StyleConstants.setFontSize(attr,Integer.parseInt(taille));

						// Passing false merges the new size into the existing attributes, so bold,
						// colour and similar styles stay.
						doc.setCharacterAttributes(texte.getSelectionStart(),len,attr,false);
					}

					//on y reselectionne le focus
					texte.grabFocus();
				}
			}
		);
		
    	//-------------------------
		PPanel ong2 = new PPanel();
		ong2.setLayout(new BorderLayout());
		ong2.add(new PLabel(), BorderLayout.NORTH);
		//son
		Vector ligne = new Vector();
		PButton buttonFindSon = new PButton(iconFind);
		buttonFindSon.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
		  		// The current field value preselects the file. The chooser returns "" on cancel,
		  		// and the nonVide check then keeps the old value.
		  		String chaine = getSelectedFile("SON",msg.get("_053"),engine.getPFrame(),son.getText());
					if (Tools.nonVide(chaine))
						son.setText(chaine);
				}
			}
		);
		buttonFindSon.setCarre25();
		ligne.addElement(buttonFindSon); 
		ligne.addElement(son); 
		PButton buttonSon = new PButton(iconSon);
		buttonSon.setCarre25();
		buttonSon.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					if (son.getText().equals("")) return;
					// The field holds a workspace-relative path, so the workspace path is joined
					// to it before playing.
					String chaine = config.getPathWorkspace()+son.getText(); 					 
					Tools.playSon(log,msg,new File(chaine));
				}
			}
		);
		ligne.addElement(buttonSon);
		ong2.add(Tools.panelLigne(ligne,FlowLayout.CENTER), BorderLayout.WEST);
		if (activeOnglets.indexOf("S") != -1)
   		onglets.addTab(getTitleTabbed_S(),iconSon,ong2);

		//-------------------------
		//IMAGE JPEG/GIF
		ong3 = new PPanel();
		ong3.setLayout(new BorderLayout());
		ligne = new Vector();
		PButton buttonFindImage = new PButton(iconFind);
		buttonFindImage.setCarre25();
		buttonFindImage.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
		  		String chaine = getSelectedFile("IMG",msg.get("_054"),engine.getPFrame(),image.getText());
					if (Tools.nonVide(chaine))
						image.setText(chaine);
				}
			}
		);
		ligne.addElement(buttonFindImage); 
		
		ligne.addElement(image);
		
	    PButton buttonDisplay = new PButton(iconImage);
	    buttonDisplay.setCarre25();
	    buttonDisplay.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					if (image.getText().equals("")) return;
					String chaine = config.getPathWorkspace()+image.getText(); 					 
					// Like the sound button, this opens the dialog on the workspace path joined to
					// the field's relative path.
					DialogImage d = new DialogImage(engine,engine.getPFrame(),chaine);    		
					d.setVisible(true);
				}
			}
		);
	    
		ligne.addElement(buttonDisplay);
		
	  	ong3.add(Tools.panelLigne(ligne,FlowLayout.CENTER), BorderLayout.WEST);

		if (activeOnglets.indexOf("P") != -1)
	    	onglets.addTab(getTitleTabbed_P(),iconImage,ong3);
	    
		//-------------------------
		//VIDEO/ANIMATION
		PPanel ong4 = new PPanel();
	    ong4.setLayout(new BorderLayout());
	    
	    ligne = new Vector();
	    
	    PButton buttonFindVideo = new PButton(iconFind);
	    buttonFindVideo.setCarre25();
	    buttonFindVideo.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) 
					{
			  		String chaine = getSelectedFile("VIDEO",msg.get("_054"),engine.getPFrame(),animation.getText());
						if (Tools.nonVide(chaine))
							animation.setText(chaine);
					}
				}
			);
	    ligne.addElement(buttonFindVideo);
	    
	    ligne.addElement(animation);
	    
	    PButton buttonVideo = new PButton(iconAnimation);
	    buttonVideo.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					//si vide, on ne fait rien
					if (animation.getText().equals("")) 
						return;
					
					String anim = config.getPathWorkspace()+animation.getText(); 					 
					String animWidth = animationWidth.getText();
					String animHeight = animationHeight.getText();
				
					// A failure to build or show the video dialog is logged at SEVERE with the
					// file path and is not thrown further.
					try
					{	
				    	DialogVideo d = new DialogVideo(engine,engine.getPFrame(),anim,animWidth,animHeight);
				    	d.setVisible(true);
					}
					catch(Exception ex)
					{
						log.log(Level.SEVERE,"video error : "+anim,ex);
					}
				}
			}
	    		);
	    buttonVideo.setCarre25();
	    ligne.addElement(buttonVideo);
	    
	    
	    // The width and height rows go below the file row, and the three are stacked in one
	    // vertical panel.
	    Vector ligne2 = new Vector();
	    PLabel labelWidth = new PLabel("Largeur");
	    ligne2.add(labelWidth); 
	    ligne2.add(animationWidth); 
	    PLabel labelPixel = new PLabel("pixel");
	    ligne2.add(labelPixel); 
	    
	    Vector ligne3 = new Vector();
	    PLabel labelHeight = new PLabel("Hauteur");
	    ligne3.add(labelHeight); 
	    ligne3.add(animationHeight); 
	    PLabel labelPixel2 = new PLabel("pixel");
	    ligne3.add(labelPixel2); 
	    
	    
	    Vector v = new Vector();
	    v.add(Tools.panelLigne(ligne,FlowLayout.LEFT));
	    v.add(Tools.panelLigne(ligne2,FlowLayout.LEFT));
	    v.add(Tools.panelLigne(ligne3,FlowLayout.LEFT));
	    ong4.add(Tools.panelVertical(v),BorderLayout.WEST);

		if (activeOnglets.indexOf("A") != -1)
	    	onglets.addTab(getTitleTabbed_A(),iconAnimation,ong4);
	    
		//on ajoute au panel
		add(onglets,BorderLayout.CENTER);
	}

	//met a jour : un tab precedement selectionne
	public void setSelectedOnglet(int i)
	{
		// The index counts only the tabs that were added. With "T" alone, 0 is the text tab and
		// there is no other.
		onglets.setSelectedIndex(i);
	}

	//demande : le tab actuellement selectionne
	public int getSelectedOnglet()
	{
		return onglets.getSelectedIndex();
	}

  public String getTexte()
  {
		// Writes the whole document as HTML, then removes the html, body and head tags so that
		// only a fragment is stored. Only those exact tags are removed, so any content inside head
		// stays. Write errors are swallowed and whatever was written is returned.
		StringWriter writer = new StringWriter();
		HTMLWriter htmlw = new HTMLWriter(writer,(HTMLDocument)texte.getDocument());
		
		try
		{ 
		    htmlw.write();
			writer.close();
		}
		catch(Exception e) {}
			
        String s = writer.toString();
        
	    s = s.replaceAll("<html>","");
	    s = s.replaceAll("</html>","");
	    s = s.replaceAll("<body>","");
	    s = s.replaceAll("</body>","");
	    s = s.replaceAll("<head>","");
	    s = s.replaceAll("</head>","");
	    
        return s;
  }

  public void setTexte(String s)
  {
		// Parses the string into the pane's current document at offset 0. Parsing leaves a leading
		// newline, and the next lines remove it if present.
		HTMLEditorKit editor = (HTMLEditorKit)texte.getEditorKit();
    HTMLDocument HTMLDoc = (HTMLDocument)texte.getDocument();

    StringReader reader = new StringReader(s);
    try
    {
     		editor.read(reader,HTMLDoc,0);

        // On an empty document this throws BadLocationException. The catch prints it and leaves
        // the document as it is.
        String dummy = HTMLDoc.getText(0,1);// retire le saut de ligne en tete
        if (dummy.equals("\n"))
           HTMLDoc.remove(0,1);
    }
    catch(Exception e)
    {
				System.out.println("erreur read html code : "+e);
    }

    texte.setDocument(HTMLDoc);
  }

	public String getSon()
	{
		return son.getText();
	}
	public String getAnimation()
	{
		return animation.getText();
	}
	public String getAnimationHeight()
	{
		return animationHeight.getText();
	}
	public String getAnimationWidth()
	{
		return animationWidth.getText();
	}
	
  	public String getImage()
  	{
  		return image.getText();
  	}
  	
    public void setSon(String t)
    {
    	son.setText(t);
    	
    	// Makes the sound tab blink between its icon and a blank one. When "S" is not active,
    	// getIndexTabbed returns -1 and nothing blinks.
    	if (Tools.nonVide(t))
	    {
    		Icon [] icons = new Icon[]{iconSon, iconVide};
    	    int index = getIndexTabbed("S");
	        if (index != -1)
	        {
	        	AnimationTabbedPane animTab = new AnimationTabbedPane(onglets,index,icons);
	        	animTab.startAnimation();
	        }
	    }
    }

  public void setImage(String t)
  	{
  		image.setText(t);

  	  	if (Tools.nonVide(t))
	    {
	    	Icon [] icons = new Icon[]{iconImage, iconVide};
	        int index = getIndexTabbed("P");
	        if (index != -1)
	        {
	        	AnimationTabbedPane animTab = new AnimationTabbedPane(onglets,index,icons);
	        	animTab.startAnimation();
	        }
	    }
  	}
  
  public void setAnimation(String t)
  {
  	animation.setText(t);
  	if (Tools.nonVide(t))
    {
    	Icon [] icons = new Icon[]{iconAnimation, iconVide};
      int index = getIndexTabbed("A");
        if (index != -1)
        {
        	AnimationTabbedPane animTab = new AnimationTabbedPane(onglets,index,icons);
        	animTab.startAnimation();
        }
    }
  }
  public void setAnimationWidth(String t)
  {
  	animationWidth.setText(t);
  }
  public void setAnimationHeight(String t)
  {
  	animationHeight.setText(t);
  }
  

  public PPanel getPanelOnglet1()
  {
  	return panelOnglet1;
  }
  public PTextPaneComposants getPTextPaneComposants()
  {return texte;}
  public PComboBox getComboTaille()
  {return comboTaille;}
  
  
  //-----------------------------------------------------------------------------------------------------
  //renvoi un fichier
  //-----------------------------------------------------------------------------------------------------
  private String getSelectedFile(String typeFichier,String title,Window parent,String selectFile)
  {
      PFileFilter filter = null; 
      // Ten slots, with unused ones left null: IMG fills 3, SON fills 1 and VIDEO fills 6. Any
      // other type leaves all of them null.
      String[] extension = new String[10];
      
      if (typeFichier.equals("IMG"))
      {
          extension[0] = "gif";
          extension[1] = "jpg";
          extension[2] = "png";
      }
      if (typeFichier.equals("SON"))
      {
          extension[0] = "wav";
      }
      if (typeFichier.equals("VIDEO"))
      {
          extension[0] = "avi";
          extension[1] = "swf";
          extension[2] = "mpg";
          extension[3] = "mpeg";
          extension[4] = "mov";
          extension[5] = "wmv";          
      }
        
      PFileChooserWorkspace fChooser = new PFileChooserWorkspace(engine,extension,parent,PFileChooserWorkspace.typeOpen);
      fChooser.setSelectedFile(selectFile);
      
      fChooser.setVisible(true);
      
      // exitcode is true only when a file was confirmed. Anything else counts as a cancel, and ""
      // is returned.
      if (fChooser.exitcode != true)
      {
          return "";
      }
      
      
      // The play and view buttons later join this path to config.getPathWorkspace().
      return fChooser.getRelatifPathSelected();
  }
  
  
	//-----------------------------------------------------------------------------------------------------
  private String getTitleTabbed_T()
	{return msg.get("_018");}
  private String getTitleTabbed_P()
 	{return msg.get("_020");}
  private String getTitleTabbed_S()
 	{return msg.get("_019");}
  private String getTitleTabbed_A()
 	{return msg.get("_021");}
  
  /**
   * Finds a tab by comparing titles, so the index depends on which tabs were added. With "TSPA",
   * "S" gives 1; with "TPA", "P" gives 1. "T" and absent tabs give -1, and if two titles were
   * equal the first match would win.
   */
  private int getIndexTabbed(String type)
  {
  	int index = -1;
      for (int i=0;i<onglets.getComponentCount();i++)
      {
          if (type.equals("P"))
          {
              if (onglets.getTitleAt(i).equals(getTitleTabbed_P()))
              {
                  return i;
              }    
          }
          if (type.equals("S"))
          {
              if (onglets.getTitleAt(i).equals(getTitleTabbed_S()))
              {
                  return i;
              }
          }
          if (type.equals("A"))
          {
              if (onglets.getTitleAt(i).equals(getTitleTabbed_A()))
              {
                  return i;
              }
          }
      }
  	
  	return index;
  }
  
}
