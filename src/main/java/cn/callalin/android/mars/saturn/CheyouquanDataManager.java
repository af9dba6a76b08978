/*
 * Loads a club's home data on the CallalinConfig worker and delivers it through ToastUtils.post
 * together with six random avatar URLs. Each successful response is saved as JSON in shared
 * preferences under a key made from the club id. When the request throws, that cached copy is used
 * instead. onFail is reported only when the request fails and no cache exists.
 */
package cn.callalin.android.mars.saturn;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.SharedPreferencesUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.saturn.api.JiaXiaoUserApi;
import cn.callalin.android.mars.saturn.model.NewJoinUserJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CheyouquanDataManager {

    public interface Callback {

        void onSuccess(NewJoinUserJsonData data, List<String> avatarList);

        void onFail();
    }

    private static final String shareName = "cheyouquan_sharename";
    private static final String keyName = "kao_you_quan_key";
    /**
     * Public static list shared by all instances; this class only reads it, through randomAvatars.
     */
    public static List<String> avatarList = new ArrayList<>();

    public void loadJoinUsers(final long clubId, final Callback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JiaXiaoUserApi jiaXiaoUserApi = new JiaXiaoUserApi();
                try {
                    final NewJoinUserJsonData data = jiaXiaoUserApi.getHomeData(String.valueOf(clubId));
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null response calls neither onSuccess nor onFail, and nothing is
                            // cached.
                            if (data != null) {
                                if (null != callback) {
                                    callback.onSuccess(data, randomAvatars());
                                }
                                String json = JSON.toJSONString(data);
                                // The cache is written on the posted step, after the callback. The
                                // key for club 42 is the key name followed by "_42".
                                SharedPreferencesUtils.putString(shareName, keyName + "_" + clubId, json);
                            }
                        }
                    });
                } catch (Exception e) {
                    // 请求失败时使用缓存数据
                    String json = SharedPreferencesUtils.getString(shareName, keyName + "_" + clubId, "");
                    // A failed request with no cached JSON ends in onFail. If the cached JSON
                    // parses to null, no callback is posted at all.
                    if (!StringUtils.isEmpty(json)) {
                        final NewJoinUserJsonData data = JSON.parseObject(json, NewJoinUserJsonData.class);
                        if (data != null && null != callback) {
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(data, randomAvatars());
                                }
                            });
                        }
                    } else if (null != callback) {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Takes the first 6 of the 10 distinct indexes from randomIndexes(25). avatarList must
     * therefore hold at least 25 entries, or get may throw IndexOutOfBoundsException.
     */
    private List<String> randomAvatars() {
        int[] tmpInt = randomIndexes(25);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++)
            list.add(avatarList.get(tmpInt[i]));
        return list;
    }

    /**
     * 生成10个互不重复、取值在[0, max)内的随机下标
     */
    private int[] randomIndexes(int max) {
        // The array has max slots but only the first 10 are filled. For max = 25, slots 10 to 24
        // stay 0, and callers must read only the first 10.
        int[] resultList = new int[max];
        // A duplicate draw decrements i, so the same slot is retried until a new value comes up.
        // With max below 10 this loop never ends.
        for (int i = 0; i < 10; i++) {
            // Each draw uses a new Random seeded with the current millisecond. Draws within the
            // same millisecond repeat and are rejected as duplicates until the clock moves on.
            int temp = Math.abs(new Random(System.currentTimeMillis()).nextInt(max));
            boolean exist = false;
            for (int j = 0; j < i; j++)
                if (resultList[j] == temp) {
                    exist = true;
                    break;
                }
            if (exist)
                i--;
            else
                resultList[i] = temp;
        }
        return resultList;
    }
}
