package me.evnonix.gui;

import java.awt.Color;

import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.settings.BooleanSetting;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

/**
 * The click GUI, and the interface settings that the panels read.
 */
public class gui extends Screen {
    public static final BooleanSetting whiteTheme = new BooleanSetting("Белая тема", false);
    public static final ModeSetting backgroundOpacity = new ModeSetting("Прозрачность фона", "Value", "Value").setAsSlider(0.0F, 1.0F, 1.0F, 0.05F);
    public static final BooleanSetting tabModMark = new BooleanSetting("Метка в табе", true);
    public static final BooleanSetting customLoadingScreen = new BooleanSetting("Свой экран загрузки", true);

    public gui() {
        super(new StringTextComponent(""));
    }

    public static boolean isWhiteTheme() {
        return whiteTheme.isEnabled();
    }

    // the colour's alpha scaled by the panel background opacity
    public static Color applyInterfaceBackgroundOpacity(Color color) {
        int alpha = Math.round(color.getAlpha() * backgroundOpacity.getSliderValue());
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
    }

    public static boolean isTabModMarkEnabled() {
        return tabModMark.isEnabled();
    }

    public static boolean isCustomLoadingScreenEnabled() {
        return customLoadingScreen.isEnabled();
    }
}
