/*
 * Shows a fixed driving-course syllabus as a list with pinned stage headers, and opens a bundled
 * HTML page for the lesson tapped. Stage titles and per-stage lesson names come from two parallel
 * static arrays. The anonymous adapter reads both, using the section index as the index into
 * stageTitles and as the row of DATA. The click listener turns the (group, position) pair into an
 * asset file name. onCreate calls initViews after super.onCreate, and initViews looks up the list
 * by id and attaches the adapter and the listener.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity;

import cn.callalin.android.mars.R;

import util.H5Launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import app.widget.list.PinnedHeaderSectionAdapter;

public class TeachListActivity extends MarsBaseTitleActivity {

    /**
     * One header per stage. Its length alone sets the section count, so it must stay the same
     * length as DATA.
     */
    public static final String[] stageTitles = new String[] {
            "第一阶段 实车原地驾驶讲解",
            "第二阶段 实车训练",
            "第三阶段 科目二操作训练",
            "第四阶段 实际道路项目训练"
    };

    /**
     * Lesson names per stage, where row i belongs to stageTitles[i]. Row lengths give the item
     * counts. Positions also form the asset file names, so reordering entries changes which page
     * each row opens.
     */
    public static final String[][] DATA = new String[][] {
            { "驾驶操作理论讲解", "驾驶操作基本程序", "熟练掌握行车的操作程序" },
            { "上车准备", "起步", "变更车道", "通过路口", "直线行驶", "靠边停车", "夜间行驶", "应急处置" },
            { "L型倒库", "曲线行驶、直角转弯", "侧方位停车", "坡道起步" },
            { "科三考试项目训练", "灯光的使用", "科三考前集训" }
    };

    /**
     * Can be called from any Context. A non-Activity context has no task to join, and Android
     * rejects starting an activity from it without FLAG_ACTIVITY_NEW_TASK, so the flag is added
     * only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeachListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Taps on section headers do nothing; taps on lessons open the matching local page.
     */
    public PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int group, int position, long id) {
            // Indices are zero-based and file names one-based. For example, tapping "起步" (stage 2,
            // second lesson) gives group 1 and position 1, which opens teach_2_2.html in the
            // webview/teach asset folder.
            H5Launcher.openUrl(TeachListActivity.this,
                    "file:///android_asset/webview/teach/teach_" + (group + 1) + "_" + (position + 1) + ".html");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.mars_coach_activity_coach_teach_list;
    }

    @Override
    public String getTitleText() {
        return "教学大纲";
    }

    /**
     * Serves headers and rows straight from the static arrays. Each holder stores itself as its
     * view's tag, so a recycled convertView can be cast back to its holder instead of repeating
     * the findViewById calls.
     */
    public PinnedHeaderSectionAdapter adapter = new PinnedHeaderSectionAdapter() {

        @Override
        public View getSectionView(int section, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TeachListActivity.this)
                        .inflate(R.layout.mars_coach_list_item_header_sticky_teach, parent, false);
                holder = new HeaderViewHolder(convertView);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // Only the first header hides its top divider. Both branches set visibility because a
            // recycled header view keeps whatever state it last had.
            if (section == 0) {
                convertView.findViewById(R.id.top_divider).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.top_divider).setVisibility(View.VISIBLE);
            }
            holder.headerText.setText(stageTitles[section]);
            return convertView;
        }

        @Override
        public int computeSectionCount() {
            return stageTitles.length;
        }

        @Override
        public int getSectionItemCount(int section) {
            return DATA[section].length;
        }

        @Override
        public View getChildView(int section, int position, View convertView, ViewGroup parent) {
            ItemContentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TeachListActivity.this)
                        .inflate(R.layout.mars_coach_list_item_teach, parent, false);
                holder = new ItemContentViewHolder(convertView);
            } else {
                holder = (ItemContentViewHolder) convertView.getTag();
            }

            holder.textView.setText(DATA[section][position]);

            // The first lesson of each stage has no divider. The else branch restores the divider
            // on recycled rows that were previously first.
            if (position == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public Object getChild(int section, int position) {
            return DATA[section][position];
        }

        @Override
        public long getChildId(int section, int position) {
            // Packs section and position into one id; for example, section 2, position 3 gives
            // 2003. Ids stay unique only while every stage has fewer than 1000 lessons.
            return section * 1000 + position;
        }

        class ItemContentViewHolder {

            public TextView textView;
            public View dividerView;

            public ItemContentViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.tv_text);
                dividerView = view.findViewById(R.id.divider_view);
                view.setTag(this);
            }
        }

        class HeaderViewHolder {

            public TextView headerText;

            public HeaderViewHolder(View view) {
                headerText = (TextView) view.findViewById(R.id.tv_text);
                view.setTag(this);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        PinnedHeaderListView listView = findViewById(R.id.list_view_teach_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }
}
