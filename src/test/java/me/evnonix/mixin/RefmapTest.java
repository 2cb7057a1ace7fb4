/*
 * Reads evnonix.mixins.json and the refmap it names, then uses ASM to read each client mixin
 * class, find its @Mixin target and collect the method names in its injection annotations. Each
 * name must have a refmap entry under the mixin's internal name that starts with the target's
 * descriptor and ends in a name and descriptor the target class declares. Exactly 16 names must be
 * checked.
 */
package me.evnonix.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/** Each handler's method name reaches, through the refmap, a method the target class declares. */
public class RefmapTest {
    /**
     * Resources come from the test classpath; a missing one fails the test with its name as the
     * message rather than a null stream failing later.
     */
    private static InputStream resource(String name) {
        InputStream in = RefmapTest.class.getClassLoader().getResourceAsStream(name);
        assertNotNull(name, in);
        return in;
    }

    private static JsonObject json(String name) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(resource(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * SKIP_CODE is enough because only method names, descriptors and annotations are read, never
     * bytecode.
     */
    private static ClassNode classNode(String internalName) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = resource(internalName + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        return node;
    }

    /**
     * ASM keeps annotation values as one flat list of alternating name and value, so the loop
     * steps by 2; an element not written in the class, such as one left at its default, gives
     * null.
     */
    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }

    @Test
    public void everyHandlerTargetResolvesThroughTheRefmap() throws IOException {
        JsonObject config = json("evnonix.mixins.json");
        JsonObject refmap = json(config.get("refmap").getAsString());
        JsonObject mappings = refmap.getAsJsonObject("mappings");
        // The top-level mappings must equal the copy under data.searge, so both lookups give the
        // same names.
        assertEquals(mappings, refmap.getAsJsonObject("data").getAsJsonObject("searge"));
        int handlers = 0;
        for (var mixinName : config.getAsJsonArray("client")) {
            // For example, package me.evnonix.mixin and entry SkyColorMixin give
            // me/evnonix/mixin/SkyColorMixin, which is both the class resource path and the refmap
            // key.
            String mixin = (config.get("package").getAsString() + "." + mixinName.getAsString()).replace('.', '/');
            ClassNode mixinNode = classNode(mixin);
            String target = null;
            // @Mixin is read from invisibleAnnotations, and only the first class in its value list
            // is used as the target.
            for (AnnotationNode annotation : mixinNode.invisibleAnnotations) {
                if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) target = ((List<Type>) value(annotation, "value")).get(0).getInternalName();
            }
            ClassNode targetNode = classNode(target);
            for (MethodNode handler : mixinNode.methods) {
                // ASM leaves this list null, not empty, when a method has no runtime-visible
                // annotations.
                if (handler.visibleAnnotations == null) continue;
                for (AnnotationNode annotation : handler.visibleAnnotations) {
                    // Any annotation from the injection package counts, and each string in its
                    // method element is counted as one handler.
                    if (!annotation.desc.startsWith("Lorg/spongepowered/asm/mixin/injection/")) continue;
                    for (Object method : (List<?>) value(annotation, "method")) {
                        assertTrue(mixin + " has no refmap entry for " + method, mappings.has(mixin) && mappings.getAsJsonObject(mixin).has((String) method));
                        String mapped = mappings.getAsJsonObject(mixin).get((String) method).getAsString();
                        assertTrue(mapped, mapped.startsWith("L" + target + ";"));
                        // The mapped form is L, owner, semicolon, then name and descriptor, so the
                        // target's length plus 2 is skipped: target a/b with La/b;foo(I)V leaves
                        // foo(I)V, paren is 3, name foo, descriptor (I)V.
                        String nameAndDesc = mapped.substring(target.length() + 2);
                        int paren = nameAndDesc.indexOf('(');
                        assertTrue(mapped, targetNode.methods.stream().anyMatch(m -> m.name.equals(nameAndDesc.substring(0, paren)) && m.desc.equals(nameAndDesc.substring(paren))));
                        handlers++;
                    }
                }
            }
        }
        // Adding or removing any injection target name changes this count.
        assertEquals(16, handlers);
    }
}
