/*
 * Defines four protocol constants, each holding the string its value method returns.
 */
package enums;

public enum Protocol {
	BB84 ("BB84"), B92 ("B92"), S09 ("S09"), Gisin ("Gisin");
	
	private String value;
	
	Protocol(String value) { this.value = value; }
	
	public String value() { return value; }
}
