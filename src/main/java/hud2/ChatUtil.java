/*
 * Passes the text as a StringTextComponent, plus that object's func_110124_au() value, to
 * func_145747_a on Minecraft.func_71410_x().field_71439_g, and does nothing while that field is
 * null.
 */
package hud2;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;

public class ChatUtil {
    public static void sendChatMessage(String message) {

        if (Minecraft.func_71410_x().field_71439_g != null) {
            Minecraft.func_71410_x().field_71439_g.func_145747_a(
                    new StringTextComponent(message),
                    Minecraft.func_71410_x().field_71439_g.func_110124_au()
            );

        }
    }
}
