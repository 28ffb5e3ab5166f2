/*
 * Two climate kinds, each holding a display label that value() returns.
 */
package enums;

public enum Climate {
	tropical ("Tropical"), midlatitude ("Midlatitude");
	
	private String value;
	
	Climate(String value) { this.value = value; }
	
	public String value() { return value; }
}
