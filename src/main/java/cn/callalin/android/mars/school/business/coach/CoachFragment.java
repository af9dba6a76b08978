package cn.callalin.android.mars.school.business.coach;

import cn.callalin.android.mars.school.business.main.detail.fragment.CoachSettledFragment;

/**
 * 教练tab: the coaches settled in the school, page by page.
 */
public class CoachFragment extends CoachSettledFragment {
}
