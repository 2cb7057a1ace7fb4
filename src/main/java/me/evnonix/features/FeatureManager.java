package me.evnonix.features;

import hud2.SixtyFifthFeature;
import hud2.SixtySecondFeature;
import hud2.EighteenthFeature;
import hud2.NineteenthFeature;
import hud2.EleventhFeature;
import hud2.TwentySecondFeature;
import hud2.FiftyFirstFeature;
import hud2.AutoPotion;
import hud2.FeatureBootstrap;
import hud2.FiftyThirdFeature;
import hud2.ServerRPSpoofer;
import hud2.AutoInvisibility;
import hud2.TwentyFifthFeature;
import hud2.SeventySecondFeature;
import hud2.TwentySeventhFeature;
import hud2.TwentySixthFeature;
import hud2.AutoMend;
import hud2.FifteenthFeature;
import hud2.TwentyFourthFeature;
import hud2.SixtySeventhFeature;
import hud2.TwentyNinthFeature;
import hud2.SeventyThirdFeature;
import hud2.ThirtySixthFeature;
import hud2.HudContextMenu;
import hud2.FiftyEighthFeature;
import hud2.FriendManager;
import hud2.SeventeenthFeature;
import hud2.SixtyEighthFeature;
import hud2.FortyNinthFeature;
import hud2.SeventiethFeature;
import hud2.FirstFeature;
import hud2.ThirtyThirdFeature;
import hud2.TwelfthFeature;
import hud2.FourthFeature;
import hud2.TwentyFirstFeature;
import hud2.SixteenthFeature;
import hud2.ThirtyFifthFeature;
import hud2.ThirtyNinthFeature;
import hud2.FortySecondFeature;
import hud2.SixtyFourthFeature;
import hud2.SecondFeature;
import hud2.SeventyFirstFeature;
import hud2.ThirtyFirstFeature;
import hud2.SeventhFeature;
import hud2.FiftyFifthFeature;
import hud2.DragonFly;
import hud2.SixtyNinthFeature;
import hud2.ElytraFly;
import hud2.SixthFeature;
import hud2.FiftySixthFeature;
import hud2.EighthFeature;
import hud2.ClientHooks;
import hud2.FiftyNinthFeature;
import hud2.TenthFeature;
import hud2.ThirtiethFeature;
import hud2.FiftySecondFeature;
import hud2.ThirdFeature;
import hud2.AutoFarm;
import hud2.FiftyFourthFeature;
import hud2.FifthFeature;
import hud2.FortyEighthFeature;
import hud2.FiftySeventhFeature;
import hud2.FourteenthFeature;
import hud2.SeventyFourthFeature;
import hud2.SixtiethFeature;
import hud2.FreeLook;
import hud2.TwentyThirdFeature;
import hud2.AutoTrade;
import hud2.ThirtyFourthFeature;
import hud2.FiftiethFeature;
import hud2.ThirteenthFeature;
import hud2.SixtySixthFeature;
import hud2.NinthFeature;
import hud2.TridentUtil;
import hud2.TwentiethFeature;
import hud2.SixtyThirdFeature;
import hud2.CustomCape;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class FeatureManager {

    public static ArrayList<Feature> features;

    public static final int MOUSE_BIND_OFFSET = 1000;

    public static Minecraft mc;

    private static CustomCape customCape;

    private static FriendManager friendManager;
    static {
        features = new ArrayList<>();
        mc = Minecraft.func_71410_x();
    }

    public static void FeatureList() {
        FeatureBootstrap.initOnce();
        ClientHooks.init(mc, null);
        friendManager = new FriendManager();
        customCape = new CustomCape();
        customCape.setFriendManager(friendManager);
        add(new FirstFeature());
        add(new SecondFeature());
        add(new ThirdFeature());
        add(new FourthFeature());
        add(new FifthFeature());
        add(new SixthFeature());
        add(new SeventhFeature());
        add(new EighthFeature());
        add(new NinthFeature());
        add(new TenthFeature());
        add(new EleventhFeature());
        add(new TwelfthFeature());
        add(new ThirteenthFeature());
        add(new FourteenthFeature());
         add(new FifteenthFeature());
        add(new SixteenthFeature());
        add(new SeventeenthFeature());
        add(new EighteenthFeature());
        add(new NineteenthFeature());
        add(new TwentiethFeature());
       add(new TwentyFirstFeature());
        add(new TwentySecondFeature());
        add(new TwentyThirdFeature());
        add(new TwentyFourthFeature());
        add(new TwentyFifthFeature());
        add(new TwentySixthFeature());
        add(new TwentySeventhFeature());
        add(customCape);
        add(new TwentyNinthFeature());
        add(new ThirtiethFeature());
        add(new ThirtyFirstFeature());
        add(friendManager);
        add(new ThirtyThirdFeature(friendManager));
        add(new ThirtyFourthFeature());
        add(new ThirtyFifthFeature());
        add(new ThirtySixthFeature());
        add(new ElytraFly());
        add(new AutoInvisibility());
       add(new ThirtyNinthFeature());
        add(new ServerRPSpoofer());
        add(new TridentUtil());
        add(new FortySecondFeature());
        add(new DragonFly());
        add(new AutoMend());
       add(new AutoFarm());
       add(new AutoTrade());
        add(new AutoPotion());
       add(new FortyEighthFeature());
add(new FortyNinthFeature()); 
add(new FiftiethFeature()); 
add(new FiftyFirstFeature());
add(new FiftySecondFeature());
add(new FiftyThirdFeature());
add(new FiftyFourthFeature());
add(new FiftyFifthFeature());
add(new FiftySixthFeature());
add(new FiftySeventhFeature());
add(new FiftyEighthFeature());
add(new FiftyNinthFeature()); 
add(new SixtiethFeature()); 
add(new HudContextMenu()); 
add(new SixtySecondFeature()); 
add(new SixtyThirdFeature());
add(new SixtyFourthFeature()); 
add(new SixtyFifthFeature());
add(new SixtySixthFeature());
add(new SixtySeventhFeature());
        add(new SixtyEighthFeature()); 
        add(new SixtyNinthFeature());
add(new SeventiethFeature()); 
       add(new SeventyFirstFeature(friendManager)); 
        add(new SeventySecondFeature());
        add(new SeventyThirdFeature());
        add(new SeventyFourthFeature(friendManager)); 
        add(new FreeLook());  
    }

    public static void add(Feature module) {
        features.add(module);
    }

    public static ArrayList<Feature> getfeatures() {
        return features;
    }
    @SubscribeEvent
    public static void keyPressed(int key, int action) {
        if (action == GLFW.GLFW_PRESS) {
            for (Feature module : getfeatures()) {
                if (mc.field_71462_r != null) continue;
                if (module.getKey() == 0 || module.getKey() != key) continue;
                // the context menu feature only toggles while its context is visible
                if (module instanceof HudContextMenu && !HudContextMenu.isContextVisible()) continue;
                module.toggle();
            }
        }
    }


    public static FriendManager getFriendManager() {
        return friendManager;
    }

    public static CustomCape getCustomCape() {
        return customCape;
    }
}
