// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time
{
	/**
	 * @return the duration as hours:minutes:seconds
	 */
	public static String format(Duration duration)
	{
		return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
	}
}
