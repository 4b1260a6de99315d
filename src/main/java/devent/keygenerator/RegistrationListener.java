package devent.keygenerator;

import java.util.EventListener;

/**
 * Der Status der Registrierung wurde veraendert.
 */
public interface RegistrationListener extends EventListener {
  public void registrationChanged();
}
