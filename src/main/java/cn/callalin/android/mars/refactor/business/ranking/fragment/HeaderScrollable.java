/*
 * Lets a child list report its scroll distance to the fragment hosting the header.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment;

public interface HeaderScrollable {

    void onHeaderScrolled(int scrollY);

}
