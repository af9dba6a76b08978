/*
 * Holds fixed integer constants exposed as computed getters, plus codeA, the only value that can
 * be reassigned at runtime.
 */
package cn.callalin.android.mars

object AdvertId {
    val keyA: Int get() = 52
    val keyB: Int get() = 245
    val keyC: Int get() = 246
    val keyD: Int get() = 244

    var codeA: Int = 274

    val codeB: Int get() = 140
    val codeC: Int get() = 124
    val codeD: Int get() = 213
    val codeE: Int get() = 248
    val codeF: Int get() = 207
    val codeG: Int get() = 251

}
