/*
 * Holds the two pieces that registration codes are built from: a number derived from the user's
 * name and a three-letter suffix chosen by licence size.
 */
package ct.licence;

import java.math.BigInteger;

public class Genere {

    /**
     * Convertit le nom en clef numérique en le lisant comme un nombre en base 26
     */
    public static long convertToKey(String sName) {
        // Uppercasing first means letter case in the name does not change the key.
        StringBuffer sbuff = new StringBuffer(sName.toUpperCase());
        for (int i = 0; i < sbuff.length(); i++) {
            char cVal = sbuff.charAt(i);
            // K to Z become A to P, the base-26 digits for 10 to 25. Example: "BK" becomes "1A",
            // which is 1×26+10 = 36.
            if (cVal > 'J') {
                cVal = (char) (cVal - 75 + 65);
            } else {
                // Les lettres A à J deviennent les chiffres 0 à 9
                cVal = (char) (cVal - 65 + 48);
            }
            sbuff.setCharAt(i, cVal);

        }
        // Any character outside A to Z, and an empty name, gives a string that BigInteger rejects
        // with NumberFormatException.
        BigInteger bigInt = new BigInteger(sbuff.toString(), 26);
        // For long names only the low 64 bits of the value are kept.
        long lKey = bigInt.longValue();
        return lKey;
    }

    /**
     * This is a fixed lookup from supported user counts to suffixes. Any other count returns an
     * empty string.
     */
    public static String convertNbUserToKey(int nbUsers) {
        if (nbUsers == 1) {
            return "ATP";
        }
        if (nbUsers == 5) {
            return "ADB";
        }
        if (nbUsers == 10) {
            return "APD";
        }
        if (nbUsers == 15) {
            return "BZC";
        }
        if (nbUsers == 20) {
            return "CDM";
        }
        if (nbUsers == 25) {
            return "DML";
        }
        if (nbUsers == 30) {
            return "EEL";
        }
        if (nbUsers == 40) {
            return "FAN";
        }
        if (nbUsers == 50) {
            return "GDC";
        }
        if (nbUsers == 100) {
            return "HCV";
        }
        if (nbUsers == 999) {
            return "ZSC";
        }
        return "";
    }

}
