// Stand-in for Minecraft's tab list (the game can't be had here): it shows up to 80 players from
// the connection's list, each under their display name.
package net.minecraft.client.gui.overlay;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class PlayerTabOverlayGui extends AbstractGui {
    private final Minecraft mc;
    private boolean visible;

    public PlayerTabOverlayGui(Minecraft mc) {
        this.mc = mc;
    }

    public void func_175246_a(boolean visible) {
        this.visible = visible;
    }

    public ITextComponent func_200262_a(NetworkPlayerInfo info) {
        // Unlike Minecraft, team prefix and suffix are not added to the profile name.
        return info.func_178854_k() != null ? info.func_178854_k() : new StringTextComponent(info.func_178845_a().getName());
    }

    public void func_238523_a_(MatrixStack matrixStack, int width, Scoreboard scoreboard, ScoreObjective objective) {
        ClientPlayNetHandler connection = mc.func_147114_u();
        if (!visible || connection == null) return;
        List<NetworkPlayerInfo> players = new ArrayList<>(connection.func_175106_d());
        for (NetworkPlayerInfo info : players.subList(0, Math.min(players.size(), 80))) {
            // All names draw at one point, unsorted; Minecraft lays them in columns.
            mc.field_71466_p.func_243248_b(matrixStack, func_200262_a(info), width / 2.0F, 10.0F, -1);
        }
    }
}
