/*
 * Calls func_71004_bE on FeatureManager.mc.field_71439_g whenever func_233643_dh_ returns true for
 * it. This happens only while the feature is enabled and that field is non-null, and any exception
 * from the call is ignored.
 */
package hud2;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.helpers.ObfText;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TickFeature extends Feature {

    public TickFeature() {
        super(ObfText.d(""), 0, "", Category.Helper, "");
    }

    @SubscribeEvent
    public void onTick(TickEvent event) {
        if (!isEnable()) return;

        if (FeatureManager.mc.field_71439_g == null) return;
        // respawn right away once the player is dead
        if (FeatureManager.mc.field_71439_g.func_233643_dh_()) {
            try {
                FeatureManager.mc.field_71439_g.func_71004_bE();
            } catch (Exception e) {
            }

        }
    }
}
