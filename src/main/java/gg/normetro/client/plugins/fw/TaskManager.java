package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Holds a plug-in's tasks and runs them all, in their order, on every game tick.
 * Each task guards itself and returns false when it has nothing to do.
 */
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();

	/**
	 * The {@link TaskDesc} name of the last task that acted.
	 */
	@Getter
	private String currentTask;

	public void register(Injector injector, Class<?>[] taskClasses)
	{
		for (Class<?> taskClass : taskClasses)
		{
			tasks.add((Task) injector.getInstance(taskClass));
		}
	}

	public void clear()
	{
		tasks.clear();
	}

	public void run()
	{
		for (Task task : tasks)
		{
			if (task.run())
			{
				currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
			}
		}
	}
}
