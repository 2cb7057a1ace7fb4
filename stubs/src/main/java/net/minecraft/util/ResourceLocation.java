// Stand-in for Minecraft's ResourceLocation (the game can't be had here): "namespace:path".
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Accepts any text in this stub, while the game's constructor throws ResourceLocationException
     * on invalid characters.
     */
    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        this.namespace = colon >= 0 ? location.substring(0, colon) : "minecraft";
        this.path = colon >= 0 ? location.substring(colon + 1) : location;
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** The location the text names, or null when it is not a valid one. */
    public static ResourceLocation func_208304_a(String location) {
        ResourceLocation result = new ResourceLocation(location);
        boolean valid = result.namespace.matches("[a-z0-9_.-]+") && result.path.matches("[a-z0-9/._-]+");
        return valid ? result : null;
    }

    public String func_110623_a() {
        return path;
    }

    public String func_110624_b() {
        return namespace;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
