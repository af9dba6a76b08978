package app.widget.list;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A sectioned list as the coach screens fill one: headers and rows in one flat list, clicks by section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedHeaderSectionAdapterTest {

    static class Groups extends PinnedHeaderSectionAdapter {
        final String[][] rows = {{"张三", "李四"}, {"王五", "赵六", "钱七"}};

        @Override public int computeSectionCount() { return rows.length; }
        @Override public int getSectionItemCount(int section) { return rows[section].length; }
        @Override public Object getChild(int section, int position) { return rows[section][position]; }
        @Override public long getChildId(int section, int position) { return section * 10 + position; }

        @Override
        public View getSectionView(int section, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("第" + (section + 1) + "组");
            return view;
        }

        @Override
        public View getChildView(int section, int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(rows[section][position]);
            return view;
        }
    }

    @Test
    public void rowsAndClicksAreMappedToTheirSection() {
        Groups adapter = new Groups();
        assertEquals(7, adapter.getCount());
        assertTrue(adapter.isSectionHeader(3));
        assertFalse(adapter.isSectionHeader(4));
        assertEquals(1, adapter.getSectionForPosition(6));
        assertEquals("钱七", adapter.getItem(6));

        PinnedHeaderListView listView = new PinnedHeaderListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(adapter);
        final List<String> clicks = new ArrayList<>();
        listView.setOnItemClickListener(new PinnedHeaderListView.OnSectionItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                clicks.add("row " + section + "/" + position);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                clicks.add("header " + section);
            }
        });
        listView.performItemClick(null, 3, adapter.getItemId(3));
        listView.performItemClick(null, 5, adapter.getItemId(5));
        assertEquals("[header 1, row 1/1]", clicks.toString());
    }
}
