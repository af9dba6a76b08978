// Stand-in for the points (jifen) service's view of sign-in: it shares the sign-in stand-in's user
// (cn.callalin.android.account.AccountManager), and its login() signs in there.
package jifen

import cn.callalin.android.account.api.data.CheckType
import cn.callalin.android.account.data.LoginModel
import cn.callalin.android.core.config.CallalinConfig

class AccountManager private constructor() {

    fun isLogin(): Boolean = cn.callalin.android.account.AccountManager.getInstance().isLogin

    fun login() {
        cn.callalin.android.account.AccountManager.getInstance()
            .login(CallalinConfig.getContext(), LoginModel(CheckType.TRUE, "jifen"))
    }

    companion object {
        private val INSTANCE = AccountManager()

        fun getInstance(): AccountManager = INSTANCE
    }
}
