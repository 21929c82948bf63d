// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api.widgets;

import lombok.Value;

/**
 * An open widget and the text it shows.
 */
@Value
public class Widget
{
	String text;
}
