package learncar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import app.news.city.CategoryNewsFragment;
import cn.callalin.android.qichetoutiao.lib.entity.SubCategoryEntity;

/**
 * The learn-car page's pages: the news list of each sub-channel.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private final List<SubCategoryEntity> list;

    public CategoryPagerAdapter(Context context, FragmentManager fragmentManager, List<SubCategoryEntity> list) {
        super(fragmentManager);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        SubCategoryEntity entity = list.get(position);
        return CategoryNewsFragment.newInstance(entity.categoryId, entity.categoryName, position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).categoryName;
    }
}
