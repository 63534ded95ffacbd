/*
 * Holds the registration state. Name and code are read from the system preferences node of this
 * package, which is the same node Shareware uses. A code counts as valid when it has the form
 * "key-suffix" and the key equals the decimal form of Genere.convertToKey(name). The suffix is
 * mapped to a user count. The name and code are exposed only while the state is registered.
 */
package ct.licence;

import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.util.prefs.Preferences;

public class Register {

    private Engine engine = null;

    private Msg msg = null;

    private Preferences pref = null;

    private boolean register = false;

    private String name = "";

    private String code = "";

    private int nbUsers = 0;

    public Register(Engine engine) {
        this.engine = engine;
        this.msg = engine.getMsg();
        reload();
        verif();
    }

    public void reload() {
        // The same node is used by Shareware for its own keys, so all licence data lives in one
        // place.
        pref = Preferences.systemNodeForPackage(getClass());
        name = pref.get("name", "");
        code = pref.get("code", "");
    }

    public void newCode(String name, String code) {
        this.name = name;
        this.code = code;
        verif();
        if (register) {
            // Only a valid pair is stored. Otherwise both entries are blanked, so a bad attempt
            // also wipes any earlier registration.
            pref.put("name", name);
            pref.put("code", code);
        } else {
            // pas d'enregistrement
            pref.put("name", "");
            pref.put("code", "");
        }
    }

    /**
     * Methode de vérification des informations de clefs, noms et nb utilisateurs
     */
    private void verif() {
        // The flag is cleared first, so every early return below leaves the state unregistered.
        // nbUsers, though, keeps its previous value on those returns.
        register = false;
        if (Tools.vide(name)) {
            return;
        }
        if (Tools.vide(code)) {
            return;
        }

        // A code without a dash, or with more than one dash, gives a part count other than 2 and
        // is rejected.
        String[] tab = code.split("-");
        if (tab.length != 2) {
            return;
        }
        // on recalcule la clef correspondant au nom
        String goodCode;
        try {
            goodCode = new StringBuffer().append(Genere.convertToKey(name)).toString();
        } catch (NumberFormatException e) {
            // un nom hors des lettres A à Z n'a pas de clef : refusé comme un mauvais code
            return;
        }
        if (goodCode.equals(tab[0])) {
            register = true;
        }
        // The user count is read from the suffix even when the key part did not match.
        nbUsers = getNbUsers(tab[1]);
    }

    private static int getNbUsers(String endCode) {
        // An unknown suffix leaves the count at 0.
        int nb = 0;
        if (endCode.equals(Genere.convertNbUserToKey(1))) {
            nb = 1;
        }
        if (endCode.equals(Genere.convertNbUserToKey(5))) {
            nb = 5;
        }
        if (endCode.equals(Genere.convertNbUserToKey(10))) {
            nb = 10;
        }
        if (endCode.equals(Genere.convertNbUserToKey(15))) {
            nb = 15;
        }
        if (endCode.equals(Genere.convertNbUserToKey(20))) {
            nb = 20;
        }
        if (endCode.equals(Genere.convertNbUserToKey(25))) {
            nb = 25;
        }
        if (endCode.equals(Genere.convertNbUserToKey(30))) {
            nb = 30;
        }
        if (endCode.equals(Genere.convertNbUserToKey(40))) {
            nb = 40;
        }
        if (endCode.equals(Genere.convertNbUserToKey(50))) {
            nb = 50;
        }
        if (endCode.equals(Genere.convertNbUserToKey(100))) {
            nb = 100;
        }
        if (endCode.equals(Genere.convertNbUserToKey(999))) {
            nb = 999;
        }
        return nb;
    }

    public boolean isRegister() {
        return register;
    }

    public String getName() {
        // Outside the registered state, the name and code getters return "" whatever was loaded.
        // getNbUsers has no such check.
        if (register)
            return name;
        else
            return "";
    }

    public String getCode() {
        if (register)
            return code;
        else
            return "";
    }

    public int getNbUsers() {
        return nbUsers;
    }
}
