// Stand-in for Minecraft's 4x4 matrix (the game can't be had here): row-major, with the products
// that MatrixStack needs.
package net.minecraft.util.math.vector;

public final class Matrix4f {
    final float[] m = new float[16];

    /**
     * Starts as the identity in this stub, unlike Minecraft's no-argument Matrix4f, which leaves
     * every entry zero until setIdentity is called.
     */
    public Matrix4f() {
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** The rotation matrix of a unit quaternion. */
    public Matrix4f(Quaternion q) {
        this();
        m[0] = 1.0F - 2.0F * (q.y * q.y + q.z * q.z);
        m[1] = 2.0F * (q.x * q.y - q.z * q.w);
        m[2] = 2.0F * (q.x * q.z + q.y * q.w);
        m[4] = 2.0F * (q.x * q.y + q.z * q.w);
        m[5] = 1.0F - 2.0F * (q.x * q.x + q.z * q.z);
        m[6] = 2.0F * (q.y * q.z - q.x * q.w);
        m[8] = 2.0F * (q.x * q.z - q.y * q.w);
        m[9] = 2.0F * (q.y * q.z + q.x * q.w);
        m[10] = 1.0F - 2.0F * (q.x * q.x + q.y * q.y);
    }

    public float get(int row, int column) {
        return m[row * 4 + column];
    }

    /** this = this * other */
    public void mul(Matrix4f other) {
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) sum += m[row * 4 + k] * other.m[k * 4 + column];
                result[row * 4 + column] = sum;
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }

    public static Matrix4f makeScale(float x, float y, float z) {
        Matrix4f matrix = new Matrix4f();
        matrix.m[0] = x;
        matrix.m[5] = y;
        matrix.m[10] = z;
        return matrix;
    }

    public static Matrix4f makeTranslate(float x, float y, float z) {
        Matrix4f matrix = new Matrix4f();
        matrix.m[3] = x;
        matrix.m[7] = y;
        matrix.m[11] = z;
        return matrix;
    }
}
