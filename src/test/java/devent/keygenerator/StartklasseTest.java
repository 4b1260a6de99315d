/*
 * Runs Startklasse.main in both modes and reads the resulting daten.dat back through RegisterKey.
 * Standalone mode writes into the given folder. Normal mode is expected to write under user.home
 * plus the app name, which here points to a temp folder. A fresh file has a dashed key, an empty
 * name, no registration and full demo days.
 */
package devent.keygenerator;

import static org.junit.Assert.*;

import java.io.File;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartklasseTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void standaloneSchreibtDatenImInstallpfad() throws Exception {
    File dir = tmp.newFolder();
    Startklasse.main(new String[] { Startklasse.STANDALONE, dir.getPath(), "App" });
    RegisterKey key = new RegisterKey(new File(dir, "daten.dat"));
    String code = new GeneratorAusSchluessel(key.getSchluessel()).generateschluessel();
    assertTrue(key.getSchluessel().contains("-"));
    assertEquals("", key.getName());
    assertArrayEquals(MessageDigest.getInstance("MD5").digest(code.getBytes()), key.getCode());
    assertFalse(key.isRegistriert());
    assertEquals(RegisterKey.TAGE_DEMO, key.getTageuebrig());
  }

  @Test
  public void normalSchreibtInsHomeUndErsetztDieDatei() throws Exception {
    String home = System.getProperty("user.home");
    File dir = tmp.newFolder();
    // user.home is global JVM state, so the finally block restores it for later tests.
    System.setProperty("user.home", dir.getPath());
    try {
      String[] args = { Startklasse.NORMAL, "egal", "App" };
      File datei = new File(dir, "App/daten.dat");
      Startklasse.main(args);
      String erster = new RegisterKey(datei).getSchluessel();
      // A second run must replace the file with a new key rather than keep the first one.
      Startklasse.main(args);
      assertNotEquals(erster, new RegisterKey(datei).getSchluessel());
    } finally {
      System.setProperty("user.home", home);
    }
  }

  /**
   * Dashes are skipped, so "A-B--1" gives three digits. The test expects the units digit of each
   * product below: 555→5, 563→3, 418→8.
   */
  @Test
  public void generatorAusSchluesselIgnoriertStricheUndGibtJeZeichenEineZiffer() {
    // 'A': 65*PI*E = 555.08.., 'B': 563.62.., '1': 418.44..
    assertEquals("538", new GeneratorAusSchluessel("A-B--1").generateschluessel());
  }
}
