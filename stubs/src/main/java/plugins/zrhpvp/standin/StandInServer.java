// Stand-in for a Minecraft server, not a server: it loads plug-ins from plugins/ the way a real one does,
// then runs console lines (see the README).
package plugins.zrhpvp.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server, PluginManager {

    private final File folder;
    private final PrintStream out;
    private final ConsoleCommandSender console = new Console();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.load(jar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) {
                server.run(line.trim().split("\\s+"));
            }
        }
        server.stop();
    }

    public void load(File file) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.load(this, file, new File(folder, "plugins"), commands);
        plugins.add(plugin);
        plugin.onEnable();
    }

    /**
     * join and as are console words of this server only; a line that is neither, or has too few
     * words for them, is dispatched as a command.
     */
    public void run(String... words) {
        if (words[0].equals("join") && words.length > 1) {
            join(words[1], words.length > 2 && words[2].equals("op"));
        } else if (words[0].equals("as") && words.length > 2) {
            Player player = getPlayerExact(words[1]);
            if (player == null) {
                out.println(words[1] + " is not online.");
            } else {
                dispatch(player, Arrays.copyOfRange(words, 2, words.length));
            }
        } else {
            dispatch(console, words);
        }
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    private void join(String name, boolean op) {
        Player player = new OnlinePlayer(name, op);
        players.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in reflection order, not by Bukkit's event priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace(out);
                    }
                }
            }
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace(out);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored.
        listeners.add(listener);
    }

    private class Console implements ConsoleCommandSender {

        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    private class OnlinePlayer implements Player {

        private final String name;
        private final boolean op;

        OnlinePlayer(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Every permission follows op status alone; Bukkit also honours defaults and grants
            // set by plug-ins.
            return op;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            // Built from the name's bytes only, so the same name gives the same id on every join.
            return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        }
    }
}
