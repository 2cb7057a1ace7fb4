/*
 * Reads a mixin's class file, rewrites its superclass to the target and its superclass-constructor
 * calls to the target's constructor, then defines the result in a new class loader. Tests create
 * instances from the returned class by reflection.
 */
package me.evnonix.mixin;

import java.io.IOException;
import java.io.InputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Plays the mixin runtime's part for a mixin that extends its target's superclass: the mixin
 * class is loaded as a subclass of the target itself, so that its handlers run on an object that
 * is the target, as they do once merged. Extra arguments of the target's constructor are null.
 */
final class MixinRuntime {
    private MixinRuntime() {
    }

    /**
     * The result keeps the mixin's name but lives in its own loader, so it exists alongside the
     * original class, which one loader cannot define twice; the parent loader resolves every other
     * type.
     */
    static Class<?> onTarget(Class<?> mixin, Class<?> target, String targetConstructor) throws IOException {
        String name = mixin.getName().replace('.', '/') + ".class";
        byte[] bytes;
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(name)) {
            bytes = in.readAllBytes();
        }
        String oldSuper = mixin.getSuperclass().getName().replace('.', '/');
        String newSuper = target.getName().replace('.', '/');
        // COMPUTE_MAXS recomputes stack sizes, which the nulls pushed before the constructor call
        // require.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
                // The abstract flag is cleared so the rewritten class can be instantiated.
                super.visit(version, access & ~Opcodes.ACC_ABSTRACT, className, signature, newSuper, interfaces);
            }

            @Override
            public MethodVisitor visitMethod(int access, String methodName, String descriptor, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, methodName, descriptor, signature, exceptions)) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String called, String calledDescriptor, boolean isInterface) {
                        // Only constructor calls on the old superclass are redirected; every other
                        // call passes through unchanged.
                        if (opcode == Opcodes.INVOKESPECIAL && owner.equals(oldSuper) && called.equals("<init>")) {
                            // Counting ";" pieces counts object parameters: Button's target
                            // descriptor splits into 3, a super call taking only four ints and an
                            // ITextComponent into 2, so one null fills the IPressable slot.
                            int extra = targetConstructor.split(";").length - calledDescriptor.split(";").length;
                            for (int i = 0; i < extra; i++) super.visitInsn(Opcodes.ACONST_NULL);
                            // The nulls sit after the mixin's own arguments, matching the extra
                            // parameters at the end of the target's list.
                            super.visitMethodInsn(opcode, newSuper, called, targetConstructor, false);
                        } else {
                            super.visitMethodInsn(opcode, owner, called, calledDescriptor, isInterface);
                        }
                    }
                };
            }
        }, 0);
        byte[] merged = writer.toByteArray();
        return new ClassLoader(mixin.getClassLoader()) {
            Class<?> define() {
                return defineClass(mixin.getName(), merged, 0, merged.length);
            }
        }.define();
    }
}
