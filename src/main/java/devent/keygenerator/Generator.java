/*
 * Builds a random key of four five-character groups joined by dashes. It draws uppercase letters
 * and digits from one SecureRandom per instance.
 */
package devent.keygenerator;

import java.security.SecureRandom;

/**
 * Erzeugt einen neuen zufaelligen Schluessel aus Buchstaben und Ziffern, in
 * Gruppen durch '-' getrennt.
 */
public class Generator {
  private static final String ZEICHEN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

  private static final int GRUPPEN = 4;

  private static final int GRUPPENLAENGE = 5;

  private final SecureRandom zufall = new SecureRandom();

  public String generateSchluessel() {
    StringBuilder str = new StringBuilder();
    for (int i = 0; i < GRUPPEN * GRUPPENLAENGE; i++) {
      // A dash goes before indexes 5, 10 and 15. This gives a 23-character key with no leading or
      // trailing dash.
      if (i > 0 && i % GRUPPENLAENGE == 0) {
        str.append('-');
      }
      str.append(ZEICHEN.charAt(zufall.nextInt(ZEICHEN.length())));
    }
    return str.toString();
  }
}
