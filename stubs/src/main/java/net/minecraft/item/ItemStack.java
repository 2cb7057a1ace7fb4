// Stand-in for Minecraft's ItemStack (the game can't be had here): an item, a count, damage and NBT.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(Items.field_190931_a, 0);
    private final Item item;
    private int count;
    private int damage;
    private CompoundNBT tag;

    public ItemStack(IItemProvider item) {
        this(item, 1);
    }

    public ItemStack(IItemProvider item, int count) {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
    }

    public boolean func_190926_b() {
        return item == null || item == Items.field_190931_a || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    public void func_77982_d(CompoundNBT tag) {
        this.tag = tag;
    }

    /** The custom name in display.Name, else the item's name. */
    public ITextComponent func_200301_q() {
        // display.Name is shown as raw text here; the game parses it as a JSON text component.
        if (tag != null && tag.func_150297_b("display", 10)) {
            CompoundNBT display = tag.func_74775_l("display");
            if (display.func_150297_b("Name", 8)) return new StringTextComponent(display.func_74779_i("Name"));
        }
        return func_77973_b().func_200295_i(this);
    }

    public Rarity func_77953_t() {
        return func_77973_b().getRarity();
    }

    /** The name, then each line of display.Lore. */
    public List<ITextComponent> func_82840_a(PlayerEntity player, ITooltipFlag flag) {
        // Lore is raw text and nothing else is added; the game parses lore as JSON and also lists
        // enchantments.
        List<ITextComponent> lines = new ArrayList<>();
        lines.add(func_200301_q());
        if (tag != null) {
            ListNBT lore = tag.func_74775_l("display").func_150295_c("Lore", 8);
            for (int i = 0; i < lore.size(); i++) lines.add(new StringTextComponent(lore.func_150307_f(i)));
        }
        return lines;
    }

    public boolean func_77984_f() {
        // Ignores the Unbreakable tag, which the game honours.
        return func_77958_k() > 0;
    }

    public int func_77958_k() {
        return func_77973_b().getMaxDamage();
    }

    public int func_77952_i() {
        return damage;
    }

    public void func_196085_b(int damage) {
        this.damage = Math.max(0, damage);
    }
}
