/*
 * Abstract fragment base that adds nothing to BaseFragment.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import base.BaseFragment

abstract class BaseEditFragment : BaseFragment()
