/*
 * Integer constants, each named after the value it holds, declared const so Kotlin code can use
 * them as compile-time values.
 */
package cn.callalin.android.mars.core.kt

// 广告位id
const val advertValue52 = 52
const val advertValue245 = 245
const val advertValue246 = 246
const val advertValue244 = 244
const val advertValue274 = 274
const val advertValue140 = 140
const val advertValue124 = 124
const val advertValue213 = 213
const val advertValue248 = 248
const val advertValue207 = 207
const val advertValue251 = 251
const val advertValue302 = 302
const val advertValue375 = 375
