package queue

/**
 * A unique marker object, told apart by identity; its name only shows in toString.
 */
class Symbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
