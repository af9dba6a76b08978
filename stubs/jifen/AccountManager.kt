// Stand-in for the points (jifen) service's sign-in: sign-in is not rebuilt, so nobody is ever
// signed in and login() opens nothing.
package jifen

class AccountManager private constructor() {

    fun isLogin(): Boolean = false

    fun login() {
    }

    companion object {
        private val INSTANCE = AccountManager()

        fun getInstance(): AccountManager = INSTANCE
    }
}
