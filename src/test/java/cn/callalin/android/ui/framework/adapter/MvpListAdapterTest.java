package cn.callalin.android.ui.framework.adapter;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.presenter.PresenterView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A row's view gets one presenter, which binds whatever item the row shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvpListAdapterTest {

    static class Item implements BaseModel {
        final String name;

        Item(String name) {
            this.name = name;
        }
    }

    static class ItemView extends TextView implements MvpView {
        ItemView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public View getView() {
            return this;
        }
    }

    static class ItemPresenter extends BasePresenter<ItemView, Item> {
        ItemPresenter(ItemView view) {
            super(view);
        }

        @Override
        public void bind(Item item) {
            view.setText(item.name);
        }
    }

    int presentersMade;

    @Test
    public void aRecycledRowKeepsItsPresenterAndShowsTheNewItem() {
        MvpListAdapter<Item> adapter = new MvpListAdapter<Item>() {
            @Override
            protected PresenterView newView(ViewGroup parent, int viewType) {
                return new ItemView();
            }

            @Override
            protected MvpPresenter newPresenter(View view, int viewType) {
                presentersMade++;
                return new ItemPresenter((ItemView) view);
            }
        };
        adapter.setData(Arrays.asList(new Item("一"), new Item("二")));
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("一", ((TextView) row).getText().toString());
        Object presenter = row.getTag();

        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("二", ((TextView) row).getText().toString());
        assertSame(presenter, row.getTag());
        assertEquals(1, presentersMade);
    }
}
