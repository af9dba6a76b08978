/*
 * Holds two custom permission name strings, one for receiving push messages and one for processing
 * them.
 */
package cn.callalin.android.mars;

public final class Manifest {

    public static final class permission {

        /**
         * 消息推送相关权限
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.zenranix.jiakao.android.kehuo.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG_PERMISSION = "com.zenranix.jiakao.android.kehuo.permission.PROCESS_PUSH_MSG";
    }

}
