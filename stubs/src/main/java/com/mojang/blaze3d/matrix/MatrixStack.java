// Stand-in for Mojang's MatrixStack (the game can't be had here): a stack of transforms that
// push, pop, translate, rotate and scale work on.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.add(new Entry(new Matrix4f()));
    }

    public void func_227860_a_() {
        stack.addLast(new Entry(new Matrix4f(stack.getLast().matrix)));
    }

    public void func_227863_a_(Quaternion rotation) {
        stack.getLast().matrix.mul(new Matrix4f(rotation));
    }

    public void func_227865_b_() {
        stack.removeLast();
    }

    public void func_227861_a_(double x, double y, double z) {
        stack.getLast().matrix.mul(Matrix4f.makeTranslate((float) x, (float) y, (float) z));
    }

    public void func_227862_a_(float x, float y, float z) {
        stack.getLast().matrix.mul(Matrix4f.makeScale(x, y, z));
    }

    public Entry func_227866_c_() {
        return stack.getLast();
    }

    public static final class Entry {
        private final Matrix4f matrix;
        /**
         * No call here changes this normal matrix, unlike in Minecraft's MatrixStack, where push
         * copies it and rotate and scale update it.
         */
        private final Matrix3f normal = new Matrix3f();

        Entry(Matrix4f matrix) {
            this.matrix = matrix;
        }

        public Matrix4f func_227870_a_() {
            return matrix;
        }

        public Matrix3f func_227872_b_() {
            return normal;
        }
    }
}
