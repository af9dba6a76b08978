package cn.callalin.android.mars.coach.business.main.lessons

/**
 * The span the lesson statistics are counted by.
 */
enum class Type {
    DAY, MONTH, YEAR
}
