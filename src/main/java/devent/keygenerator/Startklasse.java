/*
 * Creates the data file that RegisterKey reads: main picks its location from the mode, run empties
 * or creates it and gets a new key from Generator, and saveDaten writes the record. The record
 * holds the key, an empty name, the MD5 hash of the digit string GeneratorAusSchluessel derives
 * from the key, the construction time as install date, and an unregistered flag.
 */
package devent.keygenerator;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class Startklasse {

  private final File datei;

  private final Calendar datum;

  public static final String NORMAL = "-normal";

  public static final String STANDALONE = "-standalone";

  private final MessageDigest md5;

  public Startklasse(File datei) throws NoSuchAlgorithmException {
    this.datei = datei;
    // Taken once here, so the install date is when this object was built, not when the file is
    // written.
    datum = Calendar.getInstance();
    md5 = MessageDigest.getInstance("MD5");
  }

  public void run() throws IOException {
    if (!datei.exists()) {
      datei.createNewFile();
    } else {
      System.out.println("Startklasse.run()");
      System.out.println(datei.delete());
      System.out.println(datei.createNewFile());
    }
    Generator generator = new Generator();
    String schluessel = generator.generateSchluessel();
    System.out.println(schluessel);
    saveDaten(schluessel);
  }

  private void saveDaten(String schluessel) throws FileNotFoundException, IOException {
    FileOutputStream fstream = new FileOutputStream(datei);
    DataOutputStream dstream = new DataOutputStream(fstream);
    dstream.writeUTF(schluessel);
    dstream.writeUTF("");
    byte[] hash = getHash(new GeneratorAusSchluessel(schluessel).generateschluessel());
    dstream.writeInt(hash.length);
    dstream.write(hash);
    dstream.writeLong(datum.getTimeInMillis());
    dstream.writeBoolean(false);
    fstream.close();
  }

  private byte[] getHash(String key) {
    return md5.digest(key.getBytes());
  }

  public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
    // Mode, install path and application name are all required; with fewer arguments the process
    // exits with -1.
    if (args == null || args.length < 3) {
      System.exit(-1);
    }
    String mode = args[0];
    String installpath = args[1];
    String appname = args[2];
    String sep = System.getProperty("file.separator");
    File daten = null;
    // With '-normal' the file goes to user home/appname/daten.dat and the install path is ignored;
    // '-standalone' uses installpath/daten.dat.
    if (mode.equals(Startklasse.NORMAL)) {
      String home = System.getProperty("user.home");
      daten = new File(home + sep + appname + sep + "daten.dat");
      File dir = daten.getParentFile();
      if (dir != null && !dir.exists()) {
        dir.mkdirs();
      }
    } else if (mode.equals(Startklasse.STANDALONE)) {
      daten = new File(installpath + sep + "daten.dat");
    } else {
      System.exit(-1);
    }
    new Startklasse(daten).run();
  }
}
