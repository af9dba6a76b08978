package app.news.topics;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import navigation.ArticleNavigator;

/**
 * A subject's banners, going round: with more than one, the pages repeat them without end. A
 * tapped banner opens its link.
 */
class BannerPagerAdapter extends PagerAdapter {
    private final TopicFragment fragment;
    private final AllTopicsEntity result;

    BannerPagerAdapter(TopicFragment fragment, AllTopicsEntity result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.banners.size() > 1 ? Integer.MAX_VALUE / 2 : result.banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomeHeaderEntity banner = result.banners.get(position % result.banners.size());
        TextView view = new TextView(container.getContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xff3a4a5c);
        view.setTextColor(0xffffffff);
        view.setTextSize(18);
        view.setText(banner.title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleNavigator.open(banner, -1L);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
