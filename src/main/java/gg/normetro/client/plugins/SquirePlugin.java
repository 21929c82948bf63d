package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in driven by tasks: on start-up it creates the tasks that {@link #tasks()} names
 * through the injector that built it, and on every game tick it runs them.
 */
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	private Instant started;
	@Getter @Setter
	private boolean paintDisabled;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void startUp()
	{
		started = Instant.now();
		manager.register(injector, tasks());
		onStart();
	}

	@Override
	public void shutDown()
	{
		onStop();
		manager.clear();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		manager.run();
	}
}
