/*
 * While free look is active, swaps the view entity's rotation for the free-look yaw and pitch
 * during camera setup, so the camera points there, then puts the entity's own rotation back. The
 * HEAD injection saves the four rotation fields and writes the override into both the current and
 * the "previous" values. The TAIL injection restores them only when the HEAD step ran, using the
 * flag the two injections share.
 */
package me.evnonix.mixin;

import hud2.FreeLookState;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.entity.Entity;
import net.minecraft.world.IBlockReader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ActiveRenderInfo.class})
public class ActiveRenderInfoMixin {
   // These saved values are meaningful only while evnonix$wasApplied is true.
   private float evnonix$origYaw;
   private float evnonix$origPitch;
   private float evnonix$origPrevYaw;
   private float evnonix$origPrevPitch;
   private boolean evnonix$wasApplied = false;

   @Inject(
      method = "setup(Lnet/minecraft/world/IBlockReader;Lnet/minecraft/entity/Entity;ZZF)V",
      at = {@At("HEAD")}
   )
   private void evnonix$applyFreeLook(IBlockReader area, Entity entity, boolean thirdPerson, boolean mirrored, float partialTicks, CallbackInfo ci) {
      if (FreeLookState.isActive()) {
         if (entity != null) {
            this.evnonix$origYaw = entity.field_70177_z;
            this.evnonix$origPitch = entity.field_70125_A;
            this.evnonix$origPrevYaw = entity.field_70126_B;
            this.evnonix$origPrevPitch = entity.field_70127_C;
            entity.field_70177_z = FreeLookState.overrideYaw();
            entity.field_70125_A = FreeLookState.overridePitch();
            // The "previous" fields get the same values as the current ones, so setup has no older
            // rotation to blend toward with partialTicks.
            entity.field_70126_B = entity.field_70177_z;
            entity.field_70127_C = entity.field_70125_A;
            this.evnonix$wasApplied = true;
         }
      }
   }

   @Inject(
      method = "setup(Lnet/minecraft/world/IBlockReader;Lnet/minecraft/entity/Entity;ZZF)V",
      at = {@At("TAIL")}
   )
   private void evnonix$restore(IBlockReader area, Entity entity, boolean thirdPerson, boolean mirrored, float partialTicks, CallbackInfo ci) {
      // Clearing the flag afterwards keeps a later setup call without free look from restoring
      // stale values.
      if (this.evnonix$wasApplied && entity != null) {
         entity.field_70177_z = this.evnonix$origYaw;
         entity.field_70125_A = this.evnonix$origPitch;
         entity.field_70126_B = this.evnonix$origPrevYaw;
         entity.field_70127_C = this.evnonix$origPrevPitch;
         this.evnonix$wasApplied = false;
      }
   }
}
