// Bukkit API stand-in: registers listeners and calls events on them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private static final class Handler {
        final Listener listener;
        final Method method;
        final JavaPlugin plugin;

        Handler(Listener listener, Method method, JavaPlugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * Takes each public @EventHandler method of the listener that takes exactly one event; one of
     * any other form is skipped with a warning.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length == 1 && Event.class.isAssignableFrom(parameters[0])) {
                handlers.add(new Handler(listener, method, plugin));
            } else {
                plugin.getLogger().warning("Skipped an EventHandler method that takes no single event: " + method);
            }
        }
    }

    /** Runs every handler whose parameter type the event is of. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " on", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Disables the plug-in, drops its handlers and cancels its tasks. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin == plugin);
        plugin.getServer().getScheduler().cancelTasks(plugin);
    }
}
