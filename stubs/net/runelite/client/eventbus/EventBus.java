// Stand-in for the game client that loads the plug-in (it cannot be had here): only what the plug-in calls.
package net.runelite.client.eventbus;

import com.google.inject.Singleton;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands each posted event to the {@link Subscribe} methods of the registered objects whose parameter takes it.
 */
@Singleton
public class EventBus
{
	private final List<Map.Entry<Object, Method>> handlers = new ArrayList<>();

	public void register(Object subscriber)
	{
		for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class))
				{
					handlers.add(Map.entry(subscriber, method));
				}
			}
		}
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, Method> handler : handlers)
		{
			Method method = handler.getValue();
			if (method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					method.invoke(handler.getKey(), event);
				}
				catch (ReflectiveOperationException e)
				{
					// As the client does: the failure is logged and the other handlers still get the event.
					System.err.println(method + " failed:");
					(e.getCause() != null ? e.getCause() : e).printStackTrace();
				}
			}
		}
	}
}
