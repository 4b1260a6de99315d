/*
 * Holds a persisted registration record: the constructor reads it from a binary file, the getters
 * expose it, demo and subscription days are counted from its dates, and setRegistriert(true)
 * stamps the date, writes the file back with save and then notifies listeners. The field order
 * read in the constructor and written in save must match, and the registration date is stored only
 * when the registered flag is true.
 */
package devent.keygenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.event.EventListenerList;

/**
 * Ein Schluessel um die Software frei zu schalten.
 */
public class RegisterKey {
  public static final int ABO_DAUER = 365;
  public static final int TAGE_DEMO = 30;

  private final String schluessel;

  private final byte[] code;

  private final Date installDatum;

  private Date registerDatum;

  private final File datei;

  private boolean registriert;

  private String name;

  private final EventListenerList listenerList;

  public RegisterKey(final File datei) throws IOException {
    this.datei = datei;
    listenerList = new EventListenerList();

    FileInputStream fstream = new FileInputStream(datei);
    DataInputStream dstream = new DataInputStream(fstream);
    schluessel = dstream.readUTF();
    name = dstream.readUTF();
    // The code is stored as a byte count followed by that many bytes.
    int size = dstream.readInt();
    code = new byte[size];
    dstream.read(code);
    long time = dstream.readLong();
    installDatum = new Date(time);
    registriert = dstream.readBoolean();
    // The registration date exists only for registered records; otherwise registerDatum stays
    // null.
    if (registriert) {
      time = dstream.readLong();
      registerDatum = new Date(time);
    }
    fstream.close();
  }

  public int getTage4Update() {
    final Calendar now = Calendar.getInstance();
    // Needs registerDatum, so call only when registered; 100.4 days after registration gives 365 -
    // 100 = 265.
    final long m = now.getTimeInMillis() - registerDatum.getTime();
    return ABO_DAUER - Math.round(m / 1000f / 60 / 60 / 24);
  }

  public void addRegistrationListener(RegistrationListener l) {
    listenerList.add(RegistrationListener.class, l);
  }

  protected void fireRegistrationChanged() {
    RegistrationListener[] listeners = listenerList.getListeners(RegistrationListener.class);
    for (RegistrationListener l : listeners) {
      l.registrationChanged();
    }
  }

  public void save() throws IOException {
    FileOutputStream fstream = new FileOutputStream(datei);
    DataOutputStream dstream = new DataOutputStream(fstream);
    dstream.writeUTF(schluessel);
    dstream.writeUTF(name);
    dstream.writeInt(code.length);
    dstream.write(code);
    dstream.writeLong(installDatum.getTime());
    dstream.writeBoolean(registriert);
    if (registriert) {
      dstream.writeLong(registerDatum.getTime());
    }
    fstream.close();
  }

  public String getName() {
    return name;
  }

  public byte[] getCode() {
    return code;
  }

  public String getSchluessel() {
    return schluessel;
  }

  public Date getInstallDatum() {
    return (Date) installDatum.clone();
  }

  public Date getRegisterDatum() {
    return (Date) registerDatum.clone();
  }

  public int getTageuebrig() {
    Calendar jetzt = Calendar.getInstance();
    Calendar datum = Calendar.getInstance();
    datum.setTime(installDatum);
    long diff = jetzt.getTimeInMillis() - datum.getTimeInMillis();
    // Days are rounded, so 10.6 days since install count as 11, leaving 19 demo days; the result
    // turns negative after the demo ends.
    int tage = Math.round(diff / 1000f / 60 / 60 / 24);
    return TAGE_DEMO - tage;
  }

  public void setRegistriert(boolean b) throws IOException {
    // Passing false changes nothing; the file is saved before listeners run, so they see the
    // stored state.
    if (b) {
      registriert = b;
      registerDatum = Calendar.getInstance().getTime();
      save();
      fireRegistrationChanged();
    }
  }

  public boolean isRegistriert() {
    return registriert;
  }

  public void setName(String name) {
    this.name = name;
  }
}
