// Stand-in for CraftBukkit's scheduler (stubs/): time moves only with tick(n); asynchronous tasks run on
// their own threads at once, and every tick first waits for them.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tasks run only when tick(n) is called, not on a server clock of their own as in CraftBukkit, and
 * each tick first blocks until every asynchronous task started so far has ended, which the real
 * server never waits for.
 */
public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Queue<Future<?>> running = new ConcurrentLinkedQueue<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger ids = new AtomicInteger();
    private volatile long now;

    private final class Task implements BukkitTask {
        private final int id = ids.incrementAndGet();
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long due;
        private volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
            if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.async = async;
            this.due = now + Math.max(0, delay);
        }

        @Override
        public void cancel() { cancelled = true; }

        void start() {
            if (async) running.add(threads.submit(this::call));
            else call();
        }

        private void call() {
            try {
                runnable.run();
            } catch (Throwable e) {
                plugin.getLogger().log(Level.WARNING, "Task #" + id + " for " + plugin.getDescription().getName() + " generated an exception", e);
            }
        }
    }

    private Task add(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
        Task task = new Task(plugin, runnable, delay, period, async);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, 0, false).id; }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0, 0, false); }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        // The task starts at once on a pool thread and is never added to tasks, so cancelTasks
        // does not reach it, unlike CraftBukkit, which also cancels a plugin's asynchronous tasks.
        Task task = new Task(plugin, runnable, 0, 0, true);
        task.start();
        return task;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period, false); }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period, true); }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (Task task : tasks) if (task.plugin == plugin) task.cancel();
        tasks.removeIf(task -> task.cancelled);
    }

    /** Waits for the asynchronous tasks started so far. */
    public void waitForAsync() {
        for (Future<?> future; (future = running.poll()) != null; ) {
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs n ticks; a task runs in the first tick at or after its delay, in the order it was scheduled. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            waitForAsync();
            now++;
            for (Task task : tasks) {
                if (task.cancelled || task.due > now) continue;
                if (task.period > 0) task.due = now + task.period;
                else task.cancelled = true;
                task.start();
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }
}
