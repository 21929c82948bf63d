// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.plugins;

/**
 * A plug-in that the client starts and shuts down.
 */
public abstract class Plugin
{
	public void startUp()
	{
	}

	public void shutDown()
	{
	}
}
