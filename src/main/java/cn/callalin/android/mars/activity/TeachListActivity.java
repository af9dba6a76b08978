/*
 * Shows a fixed driving-training syllabus as a list grouped under pinned stage headers, and opens
 * a bundled HTML page for the tapped entry. Two static arrays hold all content: sectionTitles has
 * one header per stage, and the itemTitles row at the same index holds that stage's entries. The
 * anonymous adapter reads both by (section, item) index. initViews binds that adapter and the
 * click listener to the list view. The other lifecycle hooks do nothing, and start launches the
 * screen from any Context.
 */
package cn.callalin.android.mars.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.utils.WebUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.PinnedSectionBaseAdapter;

public class TeachListActivity extends MarsBaseTopBarBackUIActivity {

    /**
     * Index i here must match row i of itemTitles, because getSectionCount uses this length while
     * getCountForSection indexes itemTitles with the same section index.
     */
    private static final String[] sectionTitles = new String[]{
            "第一阶段 实车原地驾驶讲解",
            "第二阶段 实车训练",
            "第三阶段 科目二操作训练",
            "第四阶段 实际道路项目训练"
    };

    /**
     * Row lengths 3, 8, 4 and 3 are the per-section item counts, so the list shows 18 entries
     * under 4 headers.
     */
    private static final String[][] itemTitles = new String[][]{
            {
                    "驾驶操作理论讲解",
                    "驾驶操作基本程序",
                    "熟练掌握行车的操作程序"
            },
            {
                    "上车准备",
                    "起步",
                    "变更车道",
                    "通过路口",
                    "直线行驶",
                    "靠边停车",
                    "夜间行驶",
                    "应急处置"
            },
            {
                    "L型倒库",
                    "曲线行驶、直角转弯",
                    "侧方位停车",
                    "坡道起步"
            },
            {
                    "科三考试项目训练",
                    "灯光的使用",
                    "科三考前集训"
            }
    };

    /**
     * No extras are passed because the list content is entirely static.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeachListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "教学大纲";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_teach_list;
    }

    @Override
    public void initViews() {
        // adapter and itemClickListener are instance fields, so their initializers have already
        // run by the time this binds them.
        PinnedHeaderListView pinnedListView = (PinnedHeaderListView) findViewById(R.id.pinned_list_view);
        pinnedListView.setAdapter(adapter);
        pinnedListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {

    }

    @Override
    public void initData() {

    }

    private PinnedHeaderListView.OnSectionItemClickListener itemClickListener = new PinnedHeaderListView.OnSectionItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
            // Each item opens a bundled page named teach_<section>_<item>.html (1-based)
            StringBuilder sb = new StringBuilder("file:///android_asset/webview/teach/");
            sb.append("teach_").append(section + 1).append("_").append(position + 1).append(".html");
            WebUtils.openUrl(TeachListActivity.this, sb.toString());
        }

        // Header taps are ignored.
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
        }
    };

    private PinnedSectionBaseAdapter adapter = new PinnedSectionBaseAdapter() {
        @Override
        public Object getItem(int sectionIndex, int itemIndex) {
            return sectionTitles.length + itemTitles.length;
        }

        @Override
        public long getItemId(int sectionIndex, int itemIndex) {
            // Multiplying by 1000 keeps ids distinct while a section has fewer than 1000 items;
            // for example, section 2, item 3 gives 2003.
            return sectionIndex * 1000 + itemIndex;
        }

        @Override
        public int getSectionCount() {
            return sectionTitles.length;
        }

        @Override
        public int getCountForSection(int sectionIndex) {
            return itemTitles[sectionIndex].length;
        }

        @Override
        public View getItemView(int sectionIndex, int itemIndex, View view, ViewGroup parent) {
            // A recycled row already carries its holder as its tag, because the holder constructor
            // stores itself there.
            ItemContentViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(TeachListActivity.this).inflate(R.layout.mars__item_teach_section_content, parent, false);
                holder = new ItemContentViewHolder(view);
            } else {
                holder = (ItemContentViewHolder) view.getTag();
            }
            holder.textView.setText(itemTitles[sectionIndex][itemIndex]);
            // The divider is hidden above the first entry of each section, where the header
            // already separates it. Both branches set visibility because a recycled row keeps
            // whatever state it had before.
            if (itemIndex == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public View getSectionHeaderView(int sectionIndex, View view, ViewGroup parent) {
            HeaderViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(TeachListActivity.this).inflate(R.layout.mars__item_teach_section_header, parent, false);
                holder = new HeaderViewHolder(view);
            } else {
                holder = (HeaderViewHolder) view.getTag();
            }
            // Only the first header drops its top divider; it is set in both branches for the same
            // recycling reason.
            if (sectionIndex == 0) {
                view.findViewById(R.id.top_divider_view).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.top_divider_view).setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(sectionTitles[sectionIndex]);
            return view;
        }

        // The constructor tags the view with itself, which the else branch of getSectionHeaderView
        // depends on to reuse the lookup.
        class HeaderViewHolder {
            TextView titleView;

            public HeaderViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_section_header);
                view.setTag(this);
            }
        }

        class ItemContentViewHolder {
            TextView textView;
            View dividerView;

            public ItemContentViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.tv_section_header);
                dividerView = view.findViewById(R.id.item_divider);
                view.setTag(this);
            }
        }
    };

}
