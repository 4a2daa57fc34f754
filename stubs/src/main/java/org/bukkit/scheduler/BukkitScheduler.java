// Stand-in for the Bukkit API's BukkitScheduler (stubs/): tasks run on the server's tick, 20 a second.
// A task's exception is printed and the task keeps its place.
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final PrintStream out;
    private long tick;
    private int lastId;

    public BukkitScheduler(PrintStream out) { this.out = out; }

    /** The first run is delay ticks from now, at the earliest the next tick; a period under 1 is 1. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(++lastId, plugin, task, tick + Math.max(delay, 1), Math.max(period, 1)));
        return lastId;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        tasks.add(new Task(++lastId, plugin, task, tick + 1, 0));
        return lastId;
    }

    /** Advances one tick and runs the tasks that are due. */
    public void tick() {
        tick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.next <= tick) {
                if (t.period > 0) {
                    t.next += t.period;
                } else {
                    tasks.remove(t);
                }
                try {
                    t.task.run();
                } catch (RuntimeException e) {
                    out.println("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception");
                    e.printStackTrace(out);
                }
            }
        }
    }

    public long getTick() { return tick; }

    private static class Task {
        final int id;
        final Plugin plugin;
        final Runnable task;
        long next;
        final long period;

        Task(int id, Plugin plugin, Runnable task, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.task = task;
            this.next = next;
            this.period = period;
        }
    }
}
