// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	DIALOG_SPRITE_TEXT
}
