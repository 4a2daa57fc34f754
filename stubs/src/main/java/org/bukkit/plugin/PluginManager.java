// Stand-in for the Bukkit API's PluginManager (stubs/): enabled plugins by name, and event handlers
// found by @EventHandler and called by priority.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final PrintStream out;

    public PluginManager(PrintStream out) { this.out = out; }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public List<Plugin> getPlugins() { return new ArrayList<>(plugins.values()); }

    public void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit also finds non-public handler methods declared on the listener's class; this stub
        // sees only the public ones from getMethods.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler eh = m.getAnnotation(EventHandler.class);
            if (eh != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(listener, m, eh.priority().ordinal(), plugin));
            }
        }
        handlers.sort(Comparator.comparingInt(h -> h.priority));
    }

    /** Calls every handler of the event's type; a handler's exception is printed and the rest still run. */
    public <T extends Event> T callEvent(T event) {
        // Bukkit's callEvent returns nothing and skips cancelled events for handlers marked
        // ignoreCancelled, which this stub lacks.
        for (Handler h : new ArrayList<>(handlers)) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace(out);
                }
            }
        }
        return event;
    }

    private static class Handler {
        final Listener listener;
        final Method method;
        final int priority;
        final Plugin plugin;

        Handler(Listener listener, Method method, int priority, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
            this.plugin = plugin;
        }
    }
}
