/*
 * Two weather states, each paired with a display label that value() returns.
 */
package enums;

public enum Weather {
	clear ("Clear"), hazy ("Hazy");
	
	private String value;
	
	Weather(String value) { this.value = value; }
	
	public String value() { return value; }
}
