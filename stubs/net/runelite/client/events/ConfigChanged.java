// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.events;

/**
 * Posted when a setting changes.
 */
public class ConfigChanged
{
}
