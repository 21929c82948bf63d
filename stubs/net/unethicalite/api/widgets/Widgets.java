// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.unethicalite.api.widgets;

import java.util.EnumMap;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

/**
 * The widgets open on the screen, set directly by the caller.
 */
public class Widgets
{
	public static final Map<WidgetInfo, Widget> open = new EnumMap<>(WidgetInfo.class);

	/**
	 * @return the widget, or null while it is not open
	 */
	public static Widget get(WidgetInfo info)
	{
		// Only widgets a caller has put in open are found, unlike the real client, which looks
		// them up itself.
		return open.get(info);
	}
}
