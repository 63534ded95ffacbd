package ct.util;

import ct.licence.Register;
import ct.net.LastInfoConnexion;
import ct.sun.PFrame;

import java.util.logging.Logger;

//Point central du programme
public class Engine {
	
	/**
	 * Le log permettant d'appeler
	 * log.log( Level.WARNING, e.getMessage(), e );
	 * ou encore
	 * log.warning( message );
	 */
	private Logger log = null;

	/**
	 * Config est la configuration de l'application <br>
	 * Langue courante, version de l'application, ... 
	 */
	private Config config=null;
	
	/**
	 * Correspond aux différents textes du logiciel dans la langue choisie
	 */
	private Msg msg=null;
	
	/**
	 * Composant parent utilisé lors des messages par exemple
	 */
	private PFrame parent=null;
	
	private Register register=null;
	
	private HandlerEcran handlerEcran=null;
	
	private LastInfoConnexion lastInfoConnexion=null;
	
	//constructeur
	public Engine(){
		init();
	}
	
	private void init(){
		//CREATION DU LOG ET DE SES HANDLERS
		log = Logger.getLogger( "log" );
		// The handler is attached before Config and Msg exist, so any record logged while they
		// load sees a null Msg and an empty title.
		handlerEcran = new HandlerEcran(this, parent);
		log.addHandler( handlerEcran );
		
		//CONFIGURATION REGISTER
		config = new Config(log);
		
		//REGISTER MSG
		reloadMsg();
		
		//REGISTER
		register=new Register(this);
	}
	
	public PFrame getPFrame(){
		return parent;
	}
	
	public void setPFrame(PFrame parent){
		this.parent=parent;
		// Later dialogs get the frame as owner. Until this is called their parent is null.
		handlerEcran.setParent(parent);
	}
	
	public Config getConfig(){
		return config;
	}
	
	public Msg getMsg(){
		return msg;
	}
	
	public void reloadMsg(){
		// A Msg built here does not change the handler's parent. Callers re-fetch it with getMsg
		// after a reload.
		msg=new Msg(config.getFileLanguage(),log);
	}
	
	public Logger getLog(){
		return log;
	}
	
	public Register getRegister(){
		return register;
	}
	
	public LastInfoConnexion getLastInfoConnexion(){
		return lastInfoConnexion;
	}
	
	public void setLastInfoConnexion(LastInfoConnexion lastInfoConnexion){
		this.lastInfoConnexion=lastInfoConnexion;
	}
	
}
