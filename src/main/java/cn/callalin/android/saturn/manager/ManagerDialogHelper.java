/*
 * Builds a list dialog of manager actions on an activity, where each added title is paired with a
 * click handler by position. Callers chain addItem calls and then call showDialog. Titles and
 * listeners are kept in two lists that grow together, so item i's title and handler share index i.
 * The action overload wraps a network post in an AsyncLoader, optionally behind an AlertDialog
 * confirmation, and every click first dismisses the list.
 */
package cn.callalin.android.saturn.manager;

import android.app.Activity;
import android.content.DialogInterface;

import util.NameValuePair;
import cn.callalin.android.saturn.R;
import api.ApiRequester;
import app.saturn.AsyncLoader;
import cn.callalin.android.saturn.core.ui.ListDialog;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ManagerDialogHelper {
    private Activity activity;
    /**
     * One requester is shared by every action item added to this helper.
     */
    private ApiRequester managerApi = new ApiRequester();

    /**
     * Parallel to clickListenerList: only the two-argument addItem appends to both, which keeps
     * their indices matched.
     */
    private List<ListDialog.ItemData> itemList = new ArrayList<ListDialog.ItemData>();
    private List<ListDialog.ItemClickListener> clickListenerList = new ArrayList<ListDialog.ItemClickListener>();

    public ManagerDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * With confirm set, a dialog titled with the action must be accepted first. Otherwise the
     * request starts on click. Both paths send url and pairList through managerApi.postPairs and build the
     * progress and success texts from action.
     */
    public ManagerDialogHelper addItem(final String action, final String url, final List<NameValuePair> pairList, final AsyncLoader.LoadSuccessCallback callback, final boolean confirm) {
        addItem(action, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (confirm) {
                    new AlertDialog.Builder(activity)
                            .setTitle("确定" + action + "？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A fresh AsyncLoader is made for each accepted click, so
                                    // repeated clicks start separate requests.
                                    AsyncLoader loading = new AsyncLoader(activity);
                                    loading.load(new AsyncLoader.LoadTask() {
                                        @Override
                                        public void doLoading() throws Exception {
                                            // The return value of postPairs is not used; anything
                                            // it throws is left to AsyncLoader, since doLoading
                                            // declares Exception.
                                            managerApi.postPairs(url, pairList);
                                        }
                                    }, "正在请求" + action, action + "成功", callback);
                                }
                            }).show();
                } else {
                    AsyncLoader loading = new AsyncLoader(activity);
                    loading.load(new AsyncLoader.LoadTask() {
                        @Override
                        public void doLoading() throws Exception {
                            managerApi.postPairs(url, pairList);
                        }
                    }, "正在请求" + action, action + "成功", callback);
                }
            }
        });
        // Returns this so that calls can be chained before showDialog.
        return this;
    }

    public ManagerDialogHelper addItem(String title, ListDialog.ItemClickListener itemClickListener) {
        // Every item gets the same colour resource, whatever its title.
        itemList.add(new ListDialog.ItemData(title, R.color.saturn__topic_light_blue));
        clickListenerList.add(itemClickListener);
        return this;
    }

    /**
     * Each call builds a new ListDialog from the current itemList, so items added between calls
     * accumulate.
     */
    public void showDialog() {
        final ListDialog listDialog = new ListDialog(activity, itemList);
        listDialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The list is dismissed before the handler runs, so a handler that opens a
                // confirmation dialog shows it alone.
                listDialog.dismiss();
                // The position is used as an index into clickListenerList and is valid as long as
                // the dialog lists exactly itemList.
                clickListenerList.get(position).onItemClicked(position);
            }
        });
        listDialog.show();
    }
}
