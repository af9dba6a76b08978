package cn.callalin.android.mars.coach.business.tools.student.contact;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.coach.business.tools.student.contact.listener.ContactDataChangedListener;
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the server which of the phone's contacts may become the coach's students, keeps the last
 * answer and tells the listeners. Nothing is read without the contacts permission.
 */
public class RecommendContactManager {
    private static final RecommendContactManager instance = new RecommendContactManager();
    private final List<ContactDataChangedListener> listeners = new CopyOnWriteArrayList<>();
    private ContactModel cachedRecommend;
    private boolean popUpIgnored;

    public static RecommendContactManager getInstance() {
        return instance;
    }

    /** the name Java callers reach the manager under */
    public static class Companion {
        public static RecommendContactManager getInstance() {
            return instance;
        }
    }

    public ContactModel getCachedRecommend() {
        return cachedRecommend;
    }

    public boolean shouldShowPopUp() {
        return !popUpIgnored && cachedRecommend != null && cachedRecommend.getRecommendCount() > 0;
    }

    public void ignorePopUpRecommend() {
        popUpIgnored = true;
    }

    public void addDataChangedListener(ContactDataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeDataChangedListener(ContactDataChangedListener listener) {
        listeners.remove(listener);
    }

    public void updateContacts() {
        if (!ContactHelper.hasContactPermission()) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ContactModel model = new RecommendApi().recommend(ContactHelper.readPhoneNumbers());
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cachedRecommend = model;
                            for (ContactDataChangedListener listener : listeners) {
                                listener.onContactDataChanged(model);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.e("RecommendContactManager", e);
                }
            }
        });
    }

    private static class RecommendApi extends MarsBaseApi {
        ContactModel recommend(List<String> phones) throws Exception {
            return httpGetData("/api/open/v3/admin/coach-student/recommend-contacts.htm?phones="
                    + StringUtils.join(phones, ","), ContactModel.class);
        }
    }
}
