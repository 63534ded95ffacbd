/*
 * Counts days of use for an unregistered build and keeps the count in system preferences under
 * "nb" and "lastuse". Both values are wrapped in fixed filler strings. The constructor reads the
 * count, which defaults to 1, and adds the days elapsed since the stored last-use date when that
 * gap is positive. It then writes today's date back, so each new instance counts from the latest
 * run.
 */
package ct.licence;

import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.prefs.Preferences;

public class Shareware {

    private Preferences pref = null;

    // valeurs de remplissage entourant la date et le nombre de jours codés
    String faux1 = "1204200";

    String faux2 = "2311304";

    String faux3 = "1331345";

    String faux4 = "1313410";

    String faux5 = "12956714";

    String faux6 = "05615239";

    private Engine engine = null;

    private Msg msg = null;

    private int nbJourUtilisation = 0;

    public Shareware(Engine engine) {
        this.engine = engine;
        this.msg = engine.getMsg();
        pref = Preferences.systemNodeForPackage(getClass());
        String lastDateCode = pref.get("lastuse", "");
        // With no stored count, the default wraps "01" in the fillers, so a first run counts as
        // day 1.
        String s_nb = pref.get("nb", new StringBuffer(String.valueOf(faux5)).append("01").append(
                faux6).toString());
        nbJourUtilisation = deCodeNb(s_nb);
        if (Tools.nonVide(lastDateCode)) {
            Date lastDate = deCodeDate(lastDateCode);
            int durationDays = Tools.getDurationBetween2days(lastDate, new Date());
            // Only positive gaps are added, so a run on the same day, or with the clock set back,
            // leaves the count unchanged.
            if (durationDays > 0) {
                nbJourUtilisation = nbJourUtilisation + durationDays;
                pref.put("nb", new StringBuffer().append(codeNb(nbJourUtilisation)).toString());
            }
        }
        // The date is rewritten on every construction, so the next gap is measured from this run.
        pref.put("lastuse", codeDate(getDate()));
    }

    public int getNbJourUtilisation() {
        return nbJourUtilisation;
    }

    private String getDate() {
        return getFormatDate().format(new Date());
    }

    private SimpleDateFormat getFormatDate() {
        return new SimpleDateFormat("dd-MM-yyyy");
    }

    private String codeDate(String date) {
        String[] tab = date.split("-");
        // The date is stored as fixed-length pieces between the fillers. This lets deCodeDate cut
        // it back out by position.
        return new StringBuffer(String.valueOf(faux1)).append(tab[0]).append(faux2)
                .append(tab[1]).append(faux3).append(tab[2]).append(faux4).toString();
    }

    private Date deCodeDate(String date) {
        int start;
        start = faux1.length();
        String dd = date.substring(start, start + 2);

        // With 7-character fillers, the day sits at positions 7 to 8, the month at 16 to 17, and
        // the year at 25 to 28.
        int mmStart = faux1.length() + 2 + faux2.length();
        String mm = date.substring(mmStart, mmStart + 2);

        int yyStart = faux1.length() + 2 + faux2.length() + 2 + faux3.length();
        String yy = date.substring(yyStart, yyStart + 4);
        String s_date = new StringBuffer(String.valueOf(dd)).append("-").append(mm).append("-")
                .append(yy).toString();
        Date d = null;
        try {
            d = getFormatDate().parse(s_date);
        } catch (Exception e) {
        }
        return d;
    }

    private String codeNb(int nb) {
        // Counts below 10 are padded to two digits. Larger counts, including three-digit ones, are
        // written as they are.
        if (nb < 10) {
            return new StringBuffer(String.valueOf(faux5)).append("0").append(nb).append(faux6)
                    .toString();
        } else {
            return new StringBuffer(String.valueOf(faux5)).append(nb).append(faux6).toString();
        }
    }

    private int deCodeNb(String nb) {
        int start = faux5.length();
        // The filler lengths are cut from both ends, so counts of any width decode. A stored value
        // that is too short or not numeric throws, which ends the constructor.
        nb = nb.substring(start, nb.length() - faux6.length());
        return Integer.parseInt(nb);
    }
}
