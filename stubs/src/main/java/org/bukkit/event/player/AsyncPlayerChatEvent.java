// Stand-in for the Bukkit API's AsyncPlayerChatEvent (stubs/; the host fires it on its own thread).
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    private final String message;
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
        super(player);
        this.message = message;
        this.recipients = recipients;
    }

    public String getMessage() { return message; }

    public Set<Player> getRecipients() { return recipients; }
}
