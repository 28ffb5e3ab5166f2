/*
 * Two seasons, each holding a display label returned by value().
 */
package enums;

public enum Season {
	summer ("Summer"), winter ("Winter");
	
	private String value;
	
	Season(String value) { this.value = value; }
	
	public String value() { return value; }
}
