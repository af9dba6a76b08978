package cn.callalin.android.mars.coach.business.main.lessons

/**
 * The span the lesson statistics are counted by; type is the countType the server takes.
 */
enum class Type(val type: Int) {
    DAY(1), MONTH(2), YEAR(3)
}
