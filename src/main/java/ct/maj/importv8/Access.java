/*
 * Reads the tables of a database file through the DAO engine, over the JACOB COM bridge, and
 * writes each table out as one .qst exercise file in an "import" folder of the workspace.
 * getTablesName lists the table names. convertTable2Data takes a chosen list of names and, for
 * each one, runs a select query through getByQueryDef, which returns every row in one SafeArray.
 * Each row is then sent, by its question-style column, to one of four traitementFiche methods, and
 * each of these builds a model out of Hashtable components. The static column indices are shared
 * by every reader. Every COM use is enclosed between ComThread.InitSTA and ComThread.Release on
 * the calling thread.
 */
package ct.maj.importv8;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;

import ct.io.WriteData;
import ct.maj.composants.Composants;
import ct.maj.modele.Modele_gap;
import ct.maj.modele.Modele_qcm;
import ct.maj.modele.Modele_reorder;
import ct.maj.modele.Modele_standard;
import ct.maj.modele.Type;
import ct.util.Engine;
import ct.util.Tools;

import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Access
{                
    /**
     * Column positions inside a row of the SafeArray. GetRows indexes by field first and row
     * second, so these are the first argument of getString.
     */
    private static int num=0;    
    /**
     * Each index is the one before plus one, so the table's columns must come in exactly this
     * order. For example, enonce resolves to 15, style_question to 16 and groupe_theme to 24.
     * Putting a new field in the middle moves every column after it.
     */
    private static int qr1a=1;
    private static int qr2a=qr1a+1;
    private static int qr2b=qr2a+1;
    private static int qr2c=qr2b+1;
    private static int qr2d=qr2c+1;
    private static int qr2e=qr2d+1;
    private static int son1a=qr2e+1;
    private static int son2a=son1a+1;
    private static int son2b=son2a+1;
    private static int son2c=son2b+1;
    private static int son2d=son2c+1;
    private static int son2e=son2d+1;    
    private static int remarque=son2e+1;    
    private static int aide=remarque+1;
    private static int enonce=aide+1;
    private static int style_question=enonce+1;
    private static int niveau_scolaire=style_question+1;
    private static int bmp_presentation=niveau_scolaire+1;
    private static int son_enonce=bmp_presentation+1;
    private static int bon_qcm=son_enonce+1;
    private static int question_image=bon_qcm+1;
    private static int reponse_image=question_image+1;
    private static int cadre=reponse_image+1;
    private static int groupe_theme=cadre+1;
    
     

    /**
     * Models built for the table being converted. It is cleared at the start of each table, so
     * after a call it holds only the last table's models.
     */
    private Vector data;
    /**
     * Database file path, passed to OpenDatabase on each call.
     */
    private String mdb;    
    /**
     * Gives the workspace path for output and the log handed to each new model.
     */
    private Engine engine=null;    
    /**
     * Counts the .qst files written. It builds up across calls and is never reset.
     */
    private int nbFileConvert=0;
    
    public Access(String mdb, Engine engine)
    {        
	data = new Vector();
        this.mdb=mdb;
        this.engine=engine;
    }    


    /**
     * Returns the live vector itself, so later conversions change what the caller holds.
     */
    public Vector getData(){return data;}
    
    
    
    
    /**
     * Opens the database, reads the TableDefs count, then fetches each TableDef by integer index
     * to collect its Name. The database is closed and COM released before the array is returned.
     */
    public String[] getTablesName(){
        
        // The COM apartment must be set up on this thread before any ActiveX object is made.
        // Release at the end pairs with it.
        ComThread.InitSTA();
        ActiveXComponent ax = new ActiveXComponent("DAO.PrivateDBEngine.35");
        Dispatch db = open(ax, mdb);
        Dispatch tabledefs = Dispatch.get(db, "TableDefs").toDispatch();
        int n_flds = Dispatch.get(tabledefs, "Count").toInt();

        String[] s = new String[n_flds];

        // One Variant is reused as the index, and putInt sets its value again on each pass.
        Variant vi = new Variant();
        for (int i = 0; i < n_flds; i++)
        {
            vi.putInt(i);

            // An indexed property get, the same as TableDefs(i), gives the i-th table definition.
            Dispatch fld = Dispatch.invoke(db, "TableDefs",
            Dispatch.Get, new Object[] {vi},
                new int[1]).toDispatch();
            Variant name = Dispatch.get(fld, "Name");

            s[i] = name.toString();
        }
        
        close(db);
        ComThread.Release();

        return s;
    }
    

    
    /**
     * Each element of listTable is cast to String and taken as a table name. Each table ends in
     * exactly one written file, even when none of its rows gives a model.
     */
    public void convertTable2Data(Object[] listTable){
        
        // mkdir makes only the last directory, so the workspace path must already exist. If
        // "import" is already there, mkdir does nothing.
        String pathImport=engine.getConfig().getPathWorkspace()+"import/";
        File fImport=new File(pathImport);
        fImport.mkdir();
        
        
        
        ComThread.InitSTA();
        ActiveXComponent ax = new ActiveXComponent("DAO.PrivateDBEngine.35");
        Dispatch db = open(ax, mdb);
        
        
        // The finally block closes the database and releases COM even when a row or a write throws
        // partway through the list.
        try {
        for (int u=0;u<listTable.length;u++){
            
            String niveau="";
            String groupe="";
            // Models from the previous table are dropped so each file holds only its own table.
            data.removeAllElements();            
            String table=(String)listTable[u];
            // The brackets let table names with spaces or other special characters stand in the
            // SQL.
            String sql="select * from ["+table+"]";            
            
            // A QueryDef made with an empty name is temporary, and only its SQL is set before it
            // is opened.
            Dispatch qd = Dispatch.call(db, "CreateQueryDef", "").toDispatch();
            Dispatch.put(qd, "SQL", sql);
            
            Variant result=getByQueryDef(qd);
            SafeArray safeArray = result.toSafeArray();           
            String numero=safeArray.getString(0,0);
            
            int i=0;
            numero=safeArray.getString(0,i);
            
            // Rows are read until the last one, or the first one whose number column is empty.
            while ((numero!=null) && !(numero.equals(""))){
                // Level and group are read from the first row only, and they decide the folder for
                // the whole table.
                if (i==0){
                    niveau=safeArray.getString(niveau_scolaire,i);
                    groupe=safeArray.getString(groupe_theme,i);
                }                
                // "0" gives a standard model, "1" a gap model, "2" a multiple-choice model and "3"
                // a reorder model. Any other code leaves modele null, and the row is skipped.
                String typeExo=safeArray.getString(style_question,i);
                
                
                Modele_standard modele=null;
                
                //standard
                if (typeExo.equals("0")){
                    modele=traitementFicheStandard(safeArray,i);
                }
                
                //trou
                if (typeExo.equals("1")){
                    modele=traitementFicheTROU(safeArray,i,table);
                }
                
                
                //qcm
                if (typeExo.equals("2")){
                    modele=traitementFicheQCM(safeArray,i);
                }
                
                //reorder
                if (typeExo.equals("3")){
                    modele=traitementFicheREORDER(safeArray,i);
                    
                }
                
                
                
                
                
                
                if (modele!=null){data.addElement(modele);}
                i=i+1;
                // The stop test reads the number column of the next row, if there is one.
                numero=(i<=safeArray.getUBound(2))?safeArray.getString(num,i):"";
            }
            
            // For example, level "3", group "verbes" and table "T1" give import/niveau
            // 3/verbes/T1.qst. With no level the group is ignored and the result is import/T1.qst.
            String nameFile="";
            
            if (Tools.nonVide(niveau)){
                String repNiv="niveau "+niveau+"/";                
                File fNiveau=new File(pathImport+repNiv);
                fNiveau.mkdir();
                
                nameFile=pathImport+repNiv+table+".qst";
                
                
                if (Tools.nonVide(groupe)){
                    String repGroupe=repNiv+groupe+"/";
                    File fGroupe=new File(pathImport+repGroupe);
                    fGroupe.mkdir();
                    
                    nameFile=pathImport+repGroupe+table+".qst";
                }
                
                
            
            
            }else{
                nameFile=pathImport+table+".qst";
            }
            
            // The file is written from data as it stands, and an empty vector still gives a file.
            new WriteData(data,null,new File(nameFile));
            nbFileConvert=nbFileConvert+1;
        }
        
        } finally {
        close(db);
        ComThread.Release();
        }
    }

    
    
    
    
     /**
      * Builds a title from the statement text and sound, a question from text, sound and image,
      * and then up to five answers from columns A to E. Only answer A takes the answer image. Each
      * component is set only if at least one of its cells is non-blank, so blank answer columns
      * add nothing. Answers are set in the order A to E.
      */
     private Modele_standard traitementFicheStandard(SafeArray safeArray,int i){
        
        
        
        //création du modele
        Modele_standard modele=Type.getNewModele(engine.getLog(),Modele_standard.xml_type);
        
        //composant TITRE
        Hashtable composant=new Hashtable();
        
        //title
         String word=safeArray.getString(this.enonce,i);
         // A cell counts only when it is neither null nor empty, and this test is used for every
         // cell read.
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
          
         word=safeArray.getString(this.son_enonce,i);         
         // Sound cells pass through convertSon, so the stored name has its prefix removed and a
         // .wav suffix added.
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}         
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_TITRE,composant);}
        
        
        
        //composant QUESTION
        composant=new Hashtable();
         //question
         word=safeArray.getString(this.qr1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}         
         word=safeArray.getString(this.question_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_QUESTION,composant);}
        
        
        
        //composant REPONSE A        
        composant=new Hashtable();
         //question_a
         word=safeArray.getString(this.qr2a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         word=safeArray.getString(this.reponse_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
        //set          
          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
        //composant REPONSE B
        composant=new Hashtable();        
         word=safeArray.getString(this.qr2b,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}         
         word=safeArray.getString(this.son2b,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         
         
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
        //composant REPONSE C
        composant=new Hashtable();
         word=safeArray.getString(this.qr2c,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2c,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        //composant REPONSE D
        composant=new Hashtable();
         word=safeArray.getString(this.qr2d,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2d,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        //composant REPONSE E
        composant=new Hashtable();
         word=safeArray.getString(this.qr2e,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2e,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}    
        

        
        return modele;
    }
    
     
     
     
    /**
     * Reads the same columns as the standard reader, in the same way, but asks for the reorder
     * model type. Answers are set in column order A to E, so their order is the order the row
     * gives.
     */
    private Modele_standard traitementFicheREORDER(SafeArray safeArray,int i){
                
        
        //création du modele
        Modele_standard modele=Type.getNewModele(engine.getLog(),Modele_reorder.xml_type);
        
        //composant TITRE
        Hashtable composant=new Hashtable();
        
        //title
         String word=safeArray.getString(this.enonce,i);
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         
         word=safeArray.getString(this.son_enonce,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}         
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_TITRE,composant);}
        
        
        
        //composant QUESTION
        composant=new Hashtable();
         //question
         word=safeArray.getString(this.qr1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         word=safeArray.getString(this.question_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_QUESTION,composant);}
        
        
        
        //composant REPONSE A        
        composant=new Hashtable();
         //question_a
         word=safeArray.getString(this.qr2a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         word=safeArray.getString(this.reponse_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
          
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
        //composant REPONSE B
        composant=new Hashtable();        
         word=safeArray.getString(this.qr2b,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2b,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
        //composant REPONSE C
        composant=new Hashtable();
         word=safeArray.getString(this.qr2c,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2c,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        //composant REPONSE D
        composant=new Hashtable();
         word=safeArray.getString(this.qr2d,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2d,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        //composant REPONSE E
        composant=new Hashtable();
         word=safeArray.getString(this.qr2e,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2e,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
         
        
        return modele;
    }
     
     
     
    /**
     * Only answers A to C are read. Each gets an OK flag from bon_qcm, which names the correct
     * answer as "1", "2" or "3". Because the flag is always put, every one of the three answer
     * components is non-empty and always set, even when its text is blank. For example, bon_qcm
     * "2" gives A false, B true and C false.
     */
    private Modele_standard traitementFicheQCM(SafeArray safeArray,int i){
                
        
        
        //création du modele
        Modele_standard modele=Type.getNewModele(engine.getLog(),Modele_qcm.xml_type);
        
        //composant TITRE
        Hashtable composant=new Hashtable();
        
        //title
         String word=safeArray.getString(this.enonce,i);
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         
         word=safeArray.getString(this.son_enonce,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}         
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_TITRE,composant);}
        
        
        
        //composant QUESTION
        composant=new Hashtable();
         //question
         word=safeArray.getString(this.qr1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         word=safeArray.getString(this.question_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_QUESTION,composant);}
        
        
        
        //composant REPONSE A        
        composant=new Hashtable();
         //question_a
         word=safeArray.getString(this.qr2a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         word=safeArray.getString(this.reponse_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
         
         // A blank or missing bon_qcm marks this answer false, and any value other than "1" does
         // too.
         word=safeArray.getString(this.bon_qcm,i);         
         if (word!=null && !word.equals("")){
            if (word.equals("1")){
                composant.put(Modele_qcm.xml_OK,"true");    
            }else{
              composant.put(Modele_qcm.xml_OK,"false");  
            }            
         }else{
            composant.put(Modele_qcm.xml_OK,"false");
         }
         
         //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
        //composant REPONSE B
        composant=new Hashtable();        
         word=safeArray.getString(this.qr2b,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2b,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         
         word=safeArray.getString(this.bon_qcm,i);         
         if (word!=null && !word.equals("")){
            if (word.equals("2")){
                composant.put(Modele_qcm.xml_OK,"true");    
            }else{
              composant.put(Modele_qcm.xml_OK,"false");  
            }            
         }else{
            composant.put(Modele_qcm.xml_OK,"false");
         }
         
          
        //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
        
        
        //composant REPONSE C
        composant=new Hashtable();
         word=safeArray.getString(this.qr2c,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son2c,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}
         
         
         word=safeArray.getString(this.bon_qcm,i);         
         if (word!=null && !word.equals("")){
            if (word.equals("3")){
                composant.put(Modele_qcm.xml_OK,"true");    
            }else{
              composant.put(Modele_qcm.xml_OK,"false");  
            }            
         }else{
            composant.put(Modele_qcm.xml_OK,"false");
         }
         
         //set          
        if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
        
       
        
        
        return modele;
    }
     
     
     
    
         /**
          * Builds a gap-fill model. Solutions come from answer column A and optional alternatives
          * from column B, both split on "[ET]". Each part becomes an answer numbered by its gap
          * position, starting from 1. The question is built last, because its dotted gaps are
          * turned into markers and then filled with underlined solutions from column A. For
          * example, qr2a "chat[ET]chien" with question "Le ..... et le ....." gives "Le
          * <u>chat</u> et le <u>chien</u>".
          */
         private Modele_standard traitementFicheTROU(SafeArray safeArray,int i, String table){
        
        
        
        //création du modele
        Modele_standard modele=Type.getNewModele(engine.getLog(),Modele_gap.xml_type);
        
        //composant TITRE
        Hashtable composant=new Hashtable();
        
        //title
         String word=safeArray.getString(this.enonce,i);
         if (word!=null && !word.equals("")){composant.put(Composants.xml_TEXTE,word);}
         word=safeArray.getString(this.son_enonce,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}         
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_TITRE,composant);}
        
        // Only column A's solutions are collected here, so the alternatives in column B never show
        // in the question text.
        Vector gapsInSolution1=new Vector();
        
        //composant REPONSE
        composant=new Hashtable();
         word=safeArray.getString(this.qr2a,i);         
         if (word!=null && !word.equals("")){
             // The solutions are split on the "[ET]" separator. Example: "chat[ET]chien" gives
             // "chat" and "chien".
             String[] st=word.split("\\[ET\\]");
             // String.split takes a regex, so the brackets are escaped. Trailing empty parts are
             // dropped, which means "a[ET]" gives a single gap.
             int nb_gap=st.length;
             
             for (int e=0;e<nb_gap;e++){
                 composant=new Hashtable();
                 String texte=st[e];
                 gapsInSolution1.add(texte);
                 composant.put(Composants.xml_TEXTE,texte);
                 word=safeArray.getString(this.son2a,i);         
                 if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}                 
                 word=safeArray.getString(this.reponse_image,i);         
                 if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}         
                 // Gap numbers start at 1. An alternative in column B with the same number is a
                 // second answer for that gap.
                 int numGap=e+1;                 
                 composant.put(Modele_gap.xml_numgap,""+numGap);
                 // This test always passes, because the text and the gap number were just put.
                 if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
             }
         }

         //voir s'il y a une plusieurs reponses
         composant=new Hashtable();
         word=safeArray.getString(this.qr2b,i);         
         if (word!=null && !word.equals("")){
             // Alternatives are split and numbered the same way as column A. They share column A's
             // answer image but use their own sound column.
             String[] st=word.split("\\[ET\\]");
             int nb_gap=st.length;
             for (int e=0;e<nb_gap;e++){
                 composant=new Hashtable();
                 composant.put(Composants.xml_TEXTE,st[e]);
                 word=safeArray.getString(this.son2b,i);         
                 if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}                 
                 word=safeArray.getString(this.reponse_image,i);         
                 if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}         
                 int numGap=e+1;                 
                 composant.put(Modele_gap.xml_numgap,""+numGap);
                 if (composant.size()>0){modele.setElement(Modele_standard.xml_REPONSE,composant);}
             }
         }

        
        
        //composant QUESTION
        composant=new Hashtable();
         //question
         word=safeArray.getString(this.qr1a,i);         
         if (word!=null && !word.equals("")){
             
             // Dotted runs become "@" markers before the solutions are put in.
             word=convertPointsGap(word);
             
             // Each solution replaces the first "@" still left, in order. Extra solutions are
             // ignored when markers run out, and extra markers stay as a literal "@".
             for (int j=0;j<gapsInSolution1.size();j++){
                 String gap=(String)gapsInSolution1.get(j);                 
                 int posi=word.indexOf("@",0);
                if (posi!=-1){
                  String avant=word.substring(0,posi);
                  String apres=word.substring(posi+1,word.length());
                  word=avant+"<u>"+gap+"</u>"+apres;
                }
                 
             }
             
             // Prints the finished question text to standard output.
             System.out.println("word : "+word);
             
             
             
             composant.put(Composants.xml_TEXTE,word);
         }
         word=safeArray.getString(this.son1a,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_SON,convertSon(word));}         
         word=safeArray.getString(this.question_image,i);         
         if (word!=null && !word.equals("")){composant.put(Composants.xml_IMAGE,word);}
         
        //set
        if (composant.size()>0){modele.setElement(Modele_standard.xml_QUESTION,composant);}
        
         
        
        return modele;
    }
     
     
     
    /**
     * Builds a string of longueur dots. Zero or a negative length gives an empty string.
     */
    private String getStringPoint(int longueur){
        String chaine="";
        for (int i=0;i<longueur;i++){
            chaine=chaine+".";
        }
        return chaine;
    }
    
    /**
     * Turns every run of 2 to 30 dots into a single "@". A single dot is kept. Each pass looks for
     * the longest run first, from 30 down to 2, and changes its first occurrence, then starts a
     * new pass, until a pass finds nothing. For example, "Le ..... fin" gives "Le @ fin". A run of
     * 35 dots loses 30 to an "@" and then the 5 left become another, giving "@@".
     */
    private String convertPointsGap(String chaine){
        
        
        boolean found=true;
        while (found==true){
           
            found=false;
            for (int nb=30;nb>1;nb--){
                 int posi=chaine.indexOf(points(nb),0);
                if (posi!=-1){
                  chaine=chaine.substring(0,posi)+"@"+chaine.substring(posi+nb,chaine.length());
                  // Prints the length of each run it replaces.
                  System.out.println(nb);
                  found=true;
                  // the scan starts again from the longest runs
                  break;
                }
            }
            
        }
        
        
    
        return chaine;
    }
    
    
    /**
     * Returns a string of nb dots, and this is the pattern searched for by convertPointsGap.
     */
    private String points(int nb){
       String chaine="";
       for (int i=0;i<nb;i++){
           chaine=chaine+".";
       }
       return chaine;
    }
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Calls DAO OpenDatabase with the file name and false for both the exclusive option and the
     * read-only flag, so the file is opened shared and writable.
     */
    public static Dispatch open(ActiveXComponent ax, String fileName) {
        Variant f = new Variant(false);
        Variant[] args = new Variant[] { new Variant(fileName), f, f };
        Dispatch openDB = ax.invoke("OpenDatabase", args).toDispatch();
        return openDB;
    }

    public static void close(Dispatch openDB) {        
        Dispatch.call(openDB, "Close");
    }

    /**
     * Moves to the first record, then GetRows with 4096 returns at most 4096 rows as a
     * two-dimensional array indexed field first, row second. Rows past 4096 are not read.
     */
    public static Variant getValues(Dispatch recset) {
        Dispatch.callSub(recset, "moveFirst");
        Variant vi = new Variant(4096);
        Variant v = Dispatch.call(recset, "GetRows", vi);     
        return v;
    }

    /**
     * Opens a recordset from the query, reads its column names and all its row values, then closes
     * the recordset. The returned Variant holds the row array.
     */
    public static Variant getByQueryDef(Dispatch qd) {
        
        Dispatch recset = Dispatch.call(qd, "OpenRecordset").toDispatch();
        String[] cols = getColumns(recset);
        Variant vals = getValues(recset);
        Dispatch.call(recset, "Close");
        
        return vals;
    }
    
    

      /**
       * Reads the recordset's Fields count and fetches each field by an indexed property get to
       * collect its name, in column order.
       */
      public static String[] getColumns(Dispatch recset)
    {
        Dispatch flds = Dispatch.get(recset, "Fields").toDispatch();

        int n_flds = Dispatch.get(flds, "Count").toInt();
        
                 

        String[] s = new String[n_flds];
        Variant vi = new Variant();
        for (int i = 0; i < n_flds; i++)
        {
            vi.putInt(i);
            Dispatch fld = Dispatch.invoke(recset, "Fields",
            Dispatch.Get, new Object[] {vi},
                new int[1]).toDispatch();
            Variant name = Dispatch.get(fld, "Name");
            s[i] = name.toString();
        }

        return s;
    }

    

    /**
     * Removes every literal occurrence of the three characters _:\ and appends ".wav". For
     * example, "_:\bonjour" becomes "bonjour.wav".
     */
    private String convertSon(String son){        
        son=son.replace("_:\\","");
        son=son+".wav";
        return son;
    }

    /**
     * Total files written by all convertTable2Data calls on this instance.
     */
    public int getNbFileConvert() {
        return nbFileConvert;
    }
}
