// Stand-in for Minecraft's client Main: starts the client on the game directory, then reads the player's
// actions from standard input, one a line, and runs one client tick after each (see the README).
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class Main {
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            System.out.println("chat " + message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            // Errors print as plain chat lines like feedback, where Fabric's own client command
            // source shows them in red.
            sendFeedback(message);
        }
    };

    /**
     * Unlike Minecraft's client Main, which parses its command-line options and starts the game
     * loop, this one ignores its arguments and reads actions until the input ends or a line reads
     * quit.
     */
    public static void main(String[] args) throws Exception {
        class_1802.field_8162.getClass(); // bootstrap: the vanilla items register themselves
        class_310 client = new class_310(FabricLoader.getInstance().getGameDir().toFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            try {
                act(client, line.trim());
            } catch (RuntimeException e) {
                System.out.println("error " + e);
            }
            // One client tick runs after each non-blank action, even one that failed, in place of
            // the game's steady twenty ticks a second.
            client.method_1574();
        }
    }

    private static void act(class_310 client, String line) throws CommandSyntaxException {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        class_746 player = client.field_1724;
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "hold" -> {
                class_2960 id = class_2960.method_60654(arg);
                class_1792 item = class_7923.field_41178.method_10250(id) ? class_7923.field_41178.method_10223(id) : class_1802.register(arg, new class_1792(), 1, 5);
                player.method_31548().field_7547.set(player.method_31548().field_7545, new class_1799(item));
            }
            case "slot" -> player.method_31548().field_7545 = Integer.parseInt(arg) - 1;
            case "swing" -> player.method_6104(class_1268.field_5808);
            case "attack" -> {
                player.method_6104(class_1268.field_5808);
                play(player, "entity.player.attack." + arg);
            }
            case "use" -> player.method_6047().method_7909().use(player, class_1268.field_5808);
            case "playsound" -> play(player, arg);
            case "key" -> {
                int code = keyCode(arg);
                if (screen != null) screen.method_25404(code, 0, 0); else class_304.press(code);
            }
            case "click", "rclick" -> {
                String[] xy = arg.split(" ");
                screen.method_25402(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), words[0].equals("click") ? 0 : 1);
            }
            case "scroll" -> {
                String[] xy = arg.split(" ");
                screen.method_25401(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), 0, Double.parseDouble(xy[2]));
            }
            case "type" -> arg.chars().forEach(c -> screen.method_25400((char) c, 0));
            case "screen" -> print(screen);
            case "packs" -> client.method_1520().method_14444().forEach(p -> System.out.println("pack " + p.method_14463()));
            case "reload" -> client.method_1521();
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action: " + line);
                try {
                    ClientCommandManager.DISPATCHER.execute(line.substring(1), SOURCE);
                } catch (CommandSyntaxException e) {
                    SOURCE.sendError(class_2561.method_43470(e.getMessage()));
                }
            }
        }
    }

    private static void play(class_1657 player, String id) {
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3414.method_47908(class_2960.method_60654(id)), class_3419.field_15248, 1.0f, 1.0f);
    }

    private static int keyCode(String name) {
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0));
        if (name.matches("F\\d+")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(name.substring(1)) - 1;
        return switch (name) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> throw new IllegalArgumentException("unknown key: " + name);
        };
    }

    /** Prints the open screen: each widget, then the texts its render draws. */
    private static void print(class_437 screen) {
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        System.out.println("screen " + screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"");
        for (class_364 child : screen.method_25396()) {
            class_339 w = (class_339) child;
            String state = (w.field_22764 ? "visible" : "hidden") + " " + (w.field_22763 ? "active" : "inactive");
            String what;
            if (w instanceof class_4286 box) {
                what = "checkbox " + (box.method_20372() ? "[x] " : "[ ] ") + "\"" + box.method_25369().getString() + "\"";
            } else if (w instanceof class_4185 button) {
                what = "button \"" + button.method_25369().getString() + "\"";
            } else if (w instanceof class_342 field) {
                what = "textfield text=\"" + field.method_1882() + "\""
                        + (field.placeholder() == null ? "" : " placeholder=\"" + field.placeholder().getString() + "\"");
            } else {
                class_350<?> list = (class_350<?>) w;
                what = "list selected=" + list.method_25396().indexOf(list.method_25334());
            }
            System.out.println("  " + w.method_46426() + "," + w.method_46427() + " " + w.field_22758 + "x" + w.method_48202().height() + " " + state + " " + what);
            if (w instanceof class_350<?> list) {
                for (int i = 0; i < list.method_25396().size(); i++) {
                    String entry = list.method_25396().get(i) instanceof class_4280.class_4281<?> e ? e.method_37006().getString() : "";
                    System.out.println("    row " + i + " y=" + list.method_25337(i) + " \"" + entry + "\"");
                }
            }
        }
        class_332 context = new class_332();
        screen.method_25394(context, -1, -1, 0);
        context.texts.forEach(text -> System.out.println("  " + text));
    }
}
