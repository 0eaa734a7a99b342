/*
 * Builds a chat message out of parts, each kept as the inside of a JSON object in a StringBuilder.
 * then opens a new part, and color, style, tooltip and runCommand append fields to the newest
 * part. send puts the parts in the extra array of a root component with empty text, turns that
 * string into a chat component through the server's ChatSerializer, and sends it in a chat packet
 * built through Main.getNMSClass. A failure anywhere in that reflection is only printed, and the
 * player gets nothing.
 */
package ObteTix.Core;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * A chat message in parts, each with its own colour, style, tooltip and click command, sent as a JSON
 * chat component in a chat packet made from the server version's own classes.
 */
public class JSONMessage {

    /**
     * The constructor adds the first part, so this list is never empty, and add depends on that.
     */
    private final List<StringBuilder> parts = new ArrayList<>();

    private JSONMessage(String text) {
        then(text);
    }

    public static JSONMessage create(String text) {
        return new JSONMessage(text);
    }

    /** Starts the next part; color, style, tooltip and runCommand apply to the last part. */
    public JSONMessage then(String text) {
        parts.add(new StringBuilder("\"text\":" + quote(text)));
        return this;
    }

    public JSONMessage color(ChatColor color) {
        // The enum name is lower-cased, so DARK_GREEN becomes "color":"dark_green".
        return add("\"color\":\"" + color.name().toLowerCase() + "\"");
    }

    public JSONMessage style(ChatColor style) {
        // The field is named after the enum, so BOLD gives "bold":true.
        return add("\"" + style.name().toLowerCase() + "\":true");
    }

    public JSONMessage tooltip(String text) {
        return add("\"hoverEvent\":{\"action\":\"show_text\",\"value\":" + quote(text) + "}");
    }

    public JSONMessage runCommand(String command) {
        return add("\"clickEvent\":{\"action\":\"run_command\",\"value\":" + quote(command) + "}");
    }

    public void send(Player player) {
        // Two parts give {"text":"","extra":[{...},{...}]}, and the order of the parts is kept.
        StringJoiner json = new StringJoiner(",", "{\"text\":\"\",\"extra\":[", "]}");
        for (StringBuilder part : parts) json.add("{" + part + "}");
        try {
            Object component = Main.instance.getNMSClass("net.minecraft.server", "IChatBaseComponent$ChatSerializer").getMethod("a", String.class).invoke(null, json.toString());
            Object packet = Main.instance.getNMSClass("net.minecraft.server", "PacketPlayOutChat").getConstructor(Main.instance.getNMSClass("net.minecraft.server", "IChatBaseComponent")).newInstance(component);
            Main.instance.sendPacket(player, packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private JSONMessage add(String field) {
        // Each field goes after a comma because every part already starts with its text field.
        parts.get(parts.size() - 1).append(',').append(field);
        return this;
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') quoted.append('\\').append(c);
            else if (c < ' ') quoted.append(String.format("\\u%04x", (int) c));
            else quoted.append(c);
        }
        return quoted.append('"').toString();
    }
}
