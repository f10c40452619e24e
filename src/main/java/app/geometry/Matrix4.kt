package app.geometry

import androidx.compose.ui.geometry.MutableRect

/**
 * 4x4 Matrix for 3D transformations.
 *
 * Uses a column-major FloatArray of size 16:
 * [ m00, m10, m20, m30,
 *   m01, m11, m21, m31,
 *   m02, m12, m22, m32,
 *   m03, m13, m23, m33 ]
 */
data class Matrix4(val values: FloatArray) {

    override fun equals(other: Any?): Boolean {
        if (other is Matrix4) {
            val otherValues = other.values
            // Content comparison of the backing arrays
            if (values.contentEquals(otherValues)) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int = values.contentHashCode()

    override fun toString(): String {
        return """
            |${values[0]} ${values[1]} ${values[2]} ${values[3]}|
            |${values[4]} ${values[5]} ${values[6]} ${values[7]}|
            |${values[8]} ${values[9]} ${values[10]} ${values[11]}|
            |${values[12]} ${values[13]} ${values[14]} ${values[15]}|
        """.trimMargin()
    }

    companion object {
        /**
         * Returns the identity matrix.
         */
        fun identity(): FloatArray = floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )

        /**
         * Transforms a point using a matrix. The point is packed into a Long
         * (x in the high 32 bits, y in the low 32 bits) and returned the same way.
         */
        fun transformPoint(point: Long, matrix: FloatArray): Long {
            // Arrays shorter than 16 entries leave the point unchanged rather than throw.
            if (matrix.size < 16) return point
            // x is stored as raw float bits in the high half and y in the low half, so both must
            // be read back with Float.fromBits.
            val tx = Float.fromBits((point shr 32).toInt())
            val ty = Float.fromBits((point and 0xFFFFFFFFL).toInt())

            val m0 = matrix[0]
            val m1 = matrix[1]
            val m3 = matrix[3]
            val m4 = matrix[4]
            val m5 = matrix[5]
            val m7 = matrix[7]
            val m12 = matrix[12]
            val m13 = matrix[13]
            val m15 = matrix[15]

            // This is the w row (elements 3, 7 and 15 in column-major order), so the result is
            // divided by w. The identity matrix gives denom 1 and returns the point as is.
            val denom = m3 * tx + m7 * ty + m15
            var inv = 1.0f / denom
            // An infinite or NaN inverse collapses to 0
            if (inv.toRawBits() and 0x7FFFFFFF >= 0x7F800000) inv = 0f
            // A denom of 0 makes inv infinite, which is then forced to 0, so such a point maps to
            // (0, 0).
            val rx = (m0 * tx + m4 * ty + m12) * inv
            val ry = (m1 * tx + m5 * ty + m13) * inv

            // ry is masked to 32 bits so that the sign extension of negative bit patterns cannot
            // overwrite rx in the high half.
            return (rx.toRawBits().toLong() shl 32) or (ry.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        /**
         * Transforms an axis-aligned bounding box (rect) by a matrix and updates the rect with the bounding box of the result.
         */
        fun transformBounds(matrix: FloatArray, rect: MutableRect) {
            // Arrays that are too short leave rect untouched.
            if (matrix.size < 16) return
            val m0 = matrix[0]
            val m1 = matrix[1]
            val m3 = matrix[3]
            val m4 = matrix[4]
            val m5 = matrix[5]
            val m7 = matrix[7]
            val m12 = matrix[12]
            val m13 = matrix[13]
            val m15 = matrix[15]

            // All four edges are read before any are written, because rect is overwritten in place
            // at the end.
            val x1 = rect.left
            val y1 = rect.top
            val x2 = rect.right
            val y2 = rect.bottom

            // Corners: (x1, y1), (x2, y1), (x1, y2), (x2, y2)
            
            // 1. (x1, y1)
            val inv1 = (1.0f / (m3 * x1 + m7 * y1 + m15)).let { if (it.toRawBits() and 0x7FFFFFFF >= 0x7F800000) 0f else it }
            // Each corner gets the same w divide and infinite/NaN guard as in transformPoint.
            val rx1 = (m0 * x1 + m4 * y1 + m12) * inv1
            val ry1 = (m1 * x1 + m5 * y1 + m13) * inv1

            // 2. (x2, y1)
            val inv2 = (1.0f / (m3 * x2 + m7 * y1 + m15)).let { if (it.toRawBits() and 0x7FFFFFFF >= 0x7F800000) 0f else it }
            val rx2 = (m0 * x2 + m4 * y1 + m12) * inv2
            val ry2 = (m1 * x2 + m5 * y1 + m13) * inv2

            // 3. (x1, y2)
            val inv3 = (1.0f / (m3 * x1 + m7 * y2 + m15)).let { if (it.toRawBits() and 0x7FFFFFFF >= 0x7F800000) 0f else it }
            val rx3 = (m0 * x1 + m4 * y2 + m12) * inv3
            val ry3 = (m1 * x1 + m5 * y2 + m13) * inv3

            // 4. (x2, y2)
            val inv4 = (1.0f / (m3 * x2 + m7 * y2 + m15)).let { if (it.toRawBits() and 0x7FFFFFFF >= 0x7F800000) 0f else it }
            val rx4 = (m0 * x2 + m4 * y2 + m12) * inv4
            val ry4 = (m1 * x2 + m5 * y2 + m13) * inv4

            // All four corners are needed because rotation or perspective can make any corner the
            // extreme one. A 90° rotation of (0,0)-(2,1) gives x in [-1, 0].
            val minX = minOf(rx1, minOf(rx2, minOf(rx3, rx4)))
            val minY = minOf(ry1, minOf(ry2, minOf(ry3, ry4)))
            val maxX = maxOf(rx1, maxOf(rx2, maxOf(rx3, rx4)))
            val maxY = maxOf(ry1, maxOf(ry2, maxOf(ry3, ry4)))

            rect.left = minX
            rect.top = minY
            rect.right = maxX
            rect.bottom = maxY
        }

        /**
         * Sets the matrix to the identity matrix.
         */
        fun setIdentity(matrix: FloatArray) {
            if (matrix.size < 16) return
            matrix[0] = 1f; matrix[1] = 0f; matrix[2] = 0f; matrix[3] = 0f
            matrix[4] = 0f; matrix[5] = 1f; matrix[6] = 0f; matrix[7] = 0f
            matrix[8] = 0f; matrix[9] = 0f; matrix[10] = 1f; matrix[11] = 0f
            matrix[12] = 0f; matrix[13] = 0f; matrix[14] = 0f; matrix[15] = 1f
        }

        /**
         * Multiplies the two matrices and stores the result in m1.
         */
        fun multiply(m1: FloatArray, m2: FloatArray) {
            // Every entry of both inputs is copied into locals first, because m1 is overwritten
            // entry by entry and is also allowed to be the same array as m2.
            if (m1.size < 16 || m2.size < 16) return

            val a00 = m1[0]; val a01 = m1[1]; val a02 = m1[2]; val a03 = m1[3]
            val a10 = m1[4]; val a11 = m1[5]; val a12 = m1[6]; val a13 = m1[7]
            val a20 = m1[8]; val a21 = m1[9]; val a22 = m1[10]; val a23 = m1[11]
            val a30 = m1[12]; val a31 = m1[13]; val a32 = m1[14]; val a33 = m1[15]

            val b00 = m2[0]; val b01 = m2[1]; val b02 = m2[2]; val b03 = m2[3]
            val b10 = m2[4]; val b11 = m2[5]; val b12 = m2[6]; val b13 = m2[7]
            val b20 = m2[8]; val b21 = m2[9]; val b22 = m2[10]; val b23 = m2[11]
            val b30 = m2[12]; val b31 = m2[13]; val b32 = m2[14]; val b33 = m2[15]

            // Writes out[4*i+j] = Σ m1[4*i+k]·m2[4*k+j]. With the column-major layout (index
            // 4*col+row), this stores m2 × m1.
            m1[0] = a00 * b00 + a01 * b10 + a02 * b20 + a03 * b30
            m1[1] = a00 * b01 + a01 * b11 + a02 * b21 + a03 * b31
            m1[2] = a00 * b02 + a01 * b12 + a02 * b22 + a03 * b32
            m1[3] = a00 * b03 + a01 * b13 + a02 * b23 + a03 * b33

            m1[4] = a10 * b00 + a11 * b10 + a12 * b20 + a13 * b30
            m1[5] = a10 * b01 + a11 * b11 + a12 * b21 + a13 * b31
            m1[6] = a10 * b02 + a11 * b12 + a12 * b22 + a13 * b32
            m1[7] = a10 * b03 + a11 * b13 + a12 * b23 + a13 * b33

            m1[8] = a20 * b00 + a21 * b10 + a22 * b20 + a23 * b30
            m1[9] = a20 * b01 + a21 * b11 + a22 * b21 + a23 * b31
            m1[10] = a20 * b02 + a21 * b12 + a22 * b22 + a23 * b32
            m1[11] = a20 * b03 + a21 * b13 + a22 * b23 + a23 * b33

            m1[12] = a30 * b00 + a31 * b10 + a32 * b20 + a33 * b30
            m1[13] = a30 * b01 + a31 * b11 + a32 * b21 + a33 * b31
            m1[14] = a30 * b02 + a31 * b12 + a32 * b22 + a33 * b32
            m1[15] = a30 * b03 + a31 * b13 + a32 * b23 + a33 * b33
        }

        /**
         * Translates the matrix by a vector.
         */
        fun translate(matrix: FloatArray, tx: Float, ty: Float) {
            if (matrix.size < 16) return
            
            // Translation matrix for (tx, ty, 0)
            // [1 0 0 tx]
            // [0 1 0 ty]
            // [0 0 1 0 ]
            // [0 0 0 1 ]
            // Multiplied by matrix 'm': new_m = m * T
            // The new translation components (12, 13, 14) are calculated as:
            // m' = m[col0] * tx + m[col1] * ty + m[col2] * tz + m[col3] * 1
            
            val m0 = matrix[0]; val m4 = matrix[4]; val m8 = matrix[8]; val m12 = matrix[12]
            val m1 = matrix[1]; val m5 = matrix[5]; val m9 = matrix[9]; val m13 = matrix[13]
            val m2 = matrix[2]; val m6 = matrix[6]; val m10 = matrix[10]; val m14 = matrix[14]
            val m3 = matrix[3]; val m7 = matrix[7]; val m11 = matrix[11]; val m15 = matrix[15]

            // Only the translation column changes, giving m × T with tz = 0, so the m8, m9, m10
            // and m11 terms add nothing. On the identity with tx=2 and ty=3, this sets [12]=2,
            // [13]=3 and leaves [15]=1.
            matrix[12] = m0 * tx + m4 * ty + m8 * 0f + m12
            matrix[13] = m1 * tx + m5 * ty + m9 * 0f + m13
            matrix[14] = m2 * tx + m6 * ty + m10 * 0f + m14
            matrix[15] = m3 * tx + m7 * ty + m11 * 0f + m15
        }
    }
}
