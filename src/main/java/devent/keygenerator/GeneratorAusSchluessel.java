/*
 * Maps a key string to a digit string, one digit per character after hyphens are removed; main
 * prints the result for the first command-line argument.
 */
package devent.keygenerator;

public class GeneratorAusSchluessel {

  public static void main(String[] args) {
    GeneratorAusSchluessel gen = new GeneratorAusSchluessel(args[0]);
    System.out.println(gen.generateschluessel());
  }

  private String schluessel;

  public GeneratorAusSchluessel(String schluessel) {
    this.schluessel = schluessel;
  }

  public String generateschluessel() {
    StringBuilder str = new StringBuilder();
    String schluessel = this.schluessel.replaceAll("[-]+", "");
    for (int i = 0; i < schluessel.length(); i++) {
      // For 'A' (65): 65 × π × e ≈ 555.08, remainder 5.08, and adding '0' then truncating gives
      // the character '5'.
      int zeichen = (int) schluessel.charAt(i);
      // Jedes Zeichen wird auf eine Ziffer von '0' bis '9' abgebildet
      str.append((char) ((((zeichen * Math.PI * Math.E) % 10) + '0')));
    }
    return str.toString();
  }
}
