/*
 * Lists the four scenario kinds, each carrying a display label that value() returns to callers.
 */
package enums;

public enum Scenario {
	calculatingByConstantParameters ("Calculating by constant parameters"), timeDrivenCommunication ("Time driven communication"), optimization ("Optimization"), channelAnalysis ("Channel analysis");
	
	private String value;
	
	Scenario(String value) { this.value = value; }
	
	public String value() { return value; }
}
