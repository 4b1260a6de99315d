/*
 * Checks RegisterKey against daten.dat written two ways: by Startklasse in standalone mode, and by
 * hand with DataOutputStream. The first test checks that the stored code equals the MD5 of the
 * code derived from the key, and how listeners and saving behave. The second checks demo days
 * counted from the install time.
 */
package devent.keygenerator;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegisterKeyTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void registrierenMitDemCodeDesHerstellers() throws Exception {
    File dir = tmp.newFolder();
    Startklasse.main(new String[] { Startklasse.STANDALONE, dir.getPath(), "App" });
    File datei = new File(dir, "daten.dat");
    RegisterKey key = new RegisterKey(datei);
    String code = new GeneratorAusSchluessel(key.getSchluessel()).generateschluessel();
    assertArrayEquals(key.getCode(), MessageDigest.getInstance("MD5").digest(code.getBytes()));
    // A one-element array lets the lambda count calls, since a captured local int cannot be
    // changed.
    int[] gemeldet = { 0 };
    key.addRegistrationListener(() -> gemeldet[0]++);
    key.setName("Kunde");
    key.setRegistriert(true);
    // The test expects this call neither to notify nor to undo the registration: the count stays 1
    // and the re-read file is still registered.
    key.setRegistriert(false);
    assertEquals(1, gemeldet[0]);
    RegisterKey gelesen = new RegisterKey(datei);
    assertTrue(gelesen.isRegistriert());
    assertEquals("Kunde", gelesen.getName());
    assertEquals(RegisterKey.ABO_DAUER, gelesen.getTage4Update());
  }

  @Test
  public void demoTageZaehlenAbDemInstalldatum() throws Exception {
    File datei = tmp.newFile();
    // The fields are written in the order this test assumes RegisterKey reads them: key, name,
    // code length and bytes, install time in ms, then the registered flag.
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(datei))) {
      out.writeUTF("AB-CD");
      out.writeUTF("");
      out.writeInt(16);
      out.write(new byte[16]);
      // Ten days back is 10*24*60*60*1000 = 864,000,000 ms, so TAGE_DEMO minus 10 days should
      // remain.
      out.writeLong(System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000);
      out.writeBoolean(false);
    }
    assertEquals(RegisterKey.TAGE_DEMO - 10, new RegisterKey(datei).getTageuebrig());
  }
}
