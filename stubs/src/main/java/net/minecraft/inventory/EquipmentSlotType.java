// Stand-in for Minecraft's EquipmentSlotType (the game can't be had here).
package net.minecraft.inventory;

public enum EquipmentSlotType {
    MAINHAND(Group.HAND), OFFHAND(Group.HAND), FEET(Group.ARMOR), LEGS(Group.ARMOR), CHEST(Group.ARMOR), HEAD(Group.ARMOR);

    public enum Group {
        HAND, ARMOR
    }

    private final Group group;

    EquipmentSlotType(Group group) {
        this.group = group;
    }

    public Group func_188453_a() {
        return group;
    }
}
