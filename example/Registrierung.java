import java.io.File;
import java.security.MessageDigest;

import devent.keygenerator.RegisterKey;

/**
 * Beispiel: der Teil des lizenzierten Programms. Liest daten.dat, registriert
 * mit NAME und CODE, wenn der Code zum gespeicherten MD5 passt, und zeigt den
 * Stand.
 */
public class Registrierung {

  public static void main(String[] args) throws Exception {
    RegisterKey key = new RegisterKey(new File(args[0]));
    key.addRegistrationListener(() -> System.out.println("Registrierung geaendert"));
    if (args.length >= 3) {
      byte[] hash = MessageDigest.getInstance("MD5").digest(args[2].getBytes());
      if (MessageDigest.isEqual(hash, key.getCode())) {
        key.setName(args[1]);
        key.setRegistriert(true);
      } else {
        System.out.println("Falscher Code, nicht registriert");
      }
    }
    System.out.println("Schluessel: " + key.getSchluessel());
    if (key.isRegistriert()) {
      System.out.println("Registriert auf " + key.getName() + ", noch " + key.getTage4Update()
          + " Tage bis zum Update");
    } else {
      System.out.println("Demo, noch " + key.getTageuebrig() + " Tage");
    }
  }
}
