package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in's work, run on every game tick.
 */
public abstract class Task
{
	/**
	 * @return true when the task acted on this tick
	 */
	public abstract boolean run();
}
