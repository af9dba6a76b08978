/*
 * Shows a fixed teaching syllabus as a list of four stage headers with their items, each header
 * pinned while its section scrolls. The titles and item texts come from two static arrays indexed
 * in parallel: section i of SECTION_TITLES heads row i of SECTION_ITEMS. An anonymous
 * SectionedBaseAdapter serves that table to the PinnedHeaderListView wired up in initViews.
 * Tapping an item builds a bundled HTML asset path from the section and position and opens it
 * through UrlRouter. Section header taps do nothing.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

public class TeachListActivity extends MarsBaseTopBarBackUIActivity {
    /**
     * There is one title per stage, and its length sets the section count, so it must stay the
     * same length as SECTION_ITEMS.
     */
    private static final String[] SECTION_TITLES = {"第一阶段 实车原地驾驶讲解", "第二阶段 实车训练", "第三阶段 科目二操作训练", "第四阶段 实际道路项目训练"};
    /**
     * Row lengths are 3, 8, 4 and 3. Both the item count per section and the asset file numbering
     * follow these positions, so reordering items changes which page each one opens.
     */
    private static final String[][] SECTION_ITEMS = {
            {"驾驶操作理论讲解", "驾驶操作基本程序", "熟练掌握行车的操作程序"},
            {"上车准备", "起步", "变更车道", "通过路口", "直线行驶", "靠边停车", "夜间行驶", "应急处置"},
            {"L型倒库", "曲线行驶、直角转弯", "侧方位停车", "坡道起步"},
            {"科三考试项目训练", "灯光的使用", "科三考前集训",}
    };

    private PinnedHeaderListView.OnSectionItemClickListener itemClickListener = new PinnedHeaderListView.OnSectionItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            StringBuilder builder = new StringBuilder().append("file:///android_asset/webview/");
            builder.append("teach/");
            builder.append("teach_");
            builder.append(section + 1).append("_").append(position + 1).append(".html");

            UrlRouter.navigate(TeachListActivity.this, builder.toString());
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }
    };

    private SectionedBaseAdapter adapter = new SectionedBaseAdapter() {
        @Override
        public Object getItem(int section, int position) {
            return SECTION_ITEMS[section][position];
        }

        @Override
        public long getItemId(int section, int position) {
            // Packs both indexes into one id, for example section 2 at position 3 gives 2003. Ids
            // stay unique only while every section has fewer than 1000 items.
            return (section * 1000) + position;
        }

        @Override
        public int getSectionCount() {
            return SECTION_TITLES.length;
        }

        @Override
        public int getCountForSection(int section) {
            return SECTION_ITEMS[section].length;
        }

        @Override
        public View getItemView(int section, int position, View view, ViewGroup viewGroup) {
            ItemContentViewHolder holder;
            // A recycled view already carries its holder as a tag, set in the holder constructor,
            // so findViewById runs only when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(TeachListActivity.this).inflate(R.layout.mars__item_teach_section_content, viewGroup, false);
                holder = new ItemContentViewHolder(view);
            } else {
                holder = (ItemContentViewHolder) view.getTag();
            }
            holder.textView.setText(SECTION_ITEMS[section][position]);

            // Visibility is set in both branches because a recycled row may still have the divider
            // hidden from its previous position.
            if (position == 0) {        // 隐藏每组的第一条的分割线
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            return view;
        }

        class ItemContentViewHolder {
            TextView textView;
            View dividerView;

            /**
             * Setting the tag here lets later getItemView calls recover this holder from a reused
             * view.
             */
            public ItemContentViewHolder(View convertView) {
                textView = (TextView) convertView.findViewById(R.id.tv_section_header);
                dividerView = convertView.findViewById(R.id.item_divider);
                convertView.setTag(this);
            }
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
            HeaderViewHolder holder;

            if (view == null) {
                view = LayoutInflater.from(TeachListActivity.this).inflate(R.layout.mars__item_teach_section_header, viewGroup, false);
                holder = new HeaderViewHolder(view);
            } else {
                holder = (HeaderViewHolder) view.getTag();
            }
            // The top divider is looked up on every call rather than kept in the holder. Both
            // branches are set so that a recycled header does not keep the first section's hidden
            // state.
            if (section == 0) { // 隐藏第一组的分割线
                view.findViewById(R.id.top_divider_view).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.top_divider_view).setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(SECTION_TITLES[section]);

            return view;
        }

        class HeaderViewHolder {

            TextView titleView;

            public HeaderViewHolder(View convertView) {
                titleView = (TextView) convertView.findViewById(R.id.tv_section_header);
                convertView.setTag(this);
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, TeachListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the caller is not an Activity, for example an
        // application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "教学大纲";
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_teach_list;
    }

    @Override
    public void afterViews() {

    }

    @Override
    public void initViews() {
        // The adapter and click listener are fields built when the activity is constructed, so
        // this only attaches them to the list from the layout.
        PinnedHeaderListView listView = (PinnedHeaderListView) findViewById(R.id.pinned_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initData() {

    }
}
