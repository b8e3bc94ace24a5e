/*
 * Public label paired with a count that starts at 1, not 0.
 */
package renterix.me.lib.model;

public final class LabelCount
{
	public String label;
	public int count = 1;
}
