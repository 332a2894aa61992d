package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.loader.impl.Hooks;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): the one client with its player, world,
 * HUD and open screen. Creating it starts the mods, as the loader's hook does in the real game. The
 * thread that creates it is the game thread; tasks handed in from other threads wait for runTasks.
 */
public class class_310 implements Executor {
	private static class_310 instance;
	public class_746 field_1724;
	public class_638 field_1687;
	public final class_329 field_1705 = new class_329();
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	private final Thread thread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public class_310() {
		instance = this;
		Hooks.startClient();
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_634 method_1562() {
		return field_1724 == null ? null : field_1724.field_3944;
	}

	/** Opens a screen; with none and outside a world, the title screen. */
	public void method_1507(class_437 screen) {
		if (screen == null && field_1687 == null) {
			screen = new class_442();
		}
		field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, 480, 270);
		}
	}

	/** Runs the task now on the game thread, else queues it for the game thread. */
	@Override
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread) {
			task.run();
		} else {
			tasks.add(task);
		}
	}

	/** Runs the queued tasks, as the game's loop does each frame. */
	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
	}
}
