package collections

object ListUtils {
    /** The list's first item; the list must not be empty. */
    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()
}
