/*
 * Loads and saves a list of selling-point texts for either a school or a coach, chosen by
 * SellingPointActivity.Type. Both public methods hand a context to ApiExecutor.execute. That
 * context picks the school API when type is SCHOOL and the coach API for any other value, null
 * included. Saving reports back through onSellingPointsError, and loading through
 * showSellingPoints with either a list or an exception.
 */
package cn.callalin.android.mars.manager.impl;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.mars.activity.microschool.SellingPointActivity;
import cn.callalin.android.mars.common.api.CoachGetServiceFeaturesApi;
import cn.callalin.android.mars.common.api.CoachUpdateServiceFeaturesApi;
import cn.callalin.android.mars.common.api.SchoolGetServiceFeaturesApi;
import cn.callalin.android.mars.common.api.SchoolUpdateServiceFeaturesApi;
import cn.callalin.android.mars.core.api.context.MarsBaseApiContext;
import cn.callalin.android.mars.manager.SellingPointManager;
import cn.callalin.android.mars.uiinterface.SellingPointUI;

import java.util.ArrayList;
import java.util.List;

public class SellingPointManagerImpl implements SellingPointManager {

	private SellingPointUI ui = null;

	public SellingPointManagerImpl(SellingPointUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void saveSellingPoints(SellingPointActivity.Type type, List<CharSequence> list) {
		ApiExecutor.execute(new CoachUpdateServiceFeaturesContext(this, type, list));
	}

	@Override
	public void loadSellingPoints(SellingPointActivity.Type type) {
		ApiExecutor.execute(new CoachLoadFeaturesContext(this, type));
	}

	/**
	 * Despite the class name, request() also covers SCHOOL by switching to
	 * SchoolUpdateServiceFeaturesApi.
	 */
	private static class CoachUpdateServiceFeaturesContext extends MarsBaseApiContext<SellingPointManagerImpl, Boolean> {
		private SellingPointActivity.Type type;

		/**
		 * The empty ArrayList default is always replaced in the constructor by the caller's list,
		 * so a null argument reaches the API as null.
		 */
		private List<CharSequence> list = new ArrayList<CharSequence>();

		public CoachUpdateServiceFeaturesContext(SellingPointManagerImpl ui,
				SellingPointActivity.Type type, List<CharSequence> list) {
			super(ui);
			this.type = type;
			this.list = list;
		}

		@Override
		public Boolean request() throws Exception {
            if (type == SellingPointActivity.Type.SCHOOL) {
                return new SchoolUpdateServiceFeaturesApi(list).request();
            }else {
                return new CoachUpdateServiceFeaturesApi(list).request();
            }
		}

		@Override
		public void onApiSuccess(Boolean result) {
			// The Boolean result is not inspected. Any success calls onSellingPointsError(null),
			// and a failure passes the exception, so the argument is null on success and non-null
			// on failure.
			SellingPointManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.onSellingPointsError(null);
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			SellingPointManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.onSellingPointsError(exception);
			}
		}
	}

	private static class CoachLoadFeaturesContext extends MarsBaseApiContext<SellingPointManagerImpl, List<CharSequence>> {

		private SellingPointActivity.Type type;

		public CoachLoadFeaturesContext(SellingPointManagerImpl ui, SellingPointActivity.Type type) {
			super(ui);
			this.type = type;
		}

		@Override
		public List<CharSequence> request() throws Exception {
			return loadFeatures();
		}

		public List<CharSequence> loadFeatures() throws Exception {
			if (type == SellingPointActivity.Type.SCHOOL) {
				SchoolGetServiceFeaturesApi api = new SchoolGetServiceFeaturesApi();
				return api.getServiceFeatures();
			} else {
				CoachGetServiceFeaturesApi api = new CoachGetServiceFeaturesApi();
				return api.getServiceFeatures();
			}
		}

		@Override
		public void onApiSuccess(List<CharSequence> list) {
			showFeatures(list);
		}

		/**
		 * This is the success half of loading: the list with a null exception here, and a null
		 * list with the exception in onApiFailure.
		 */
		public void showFeatures(List<CharSequence> list) {
			SellingPointManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.showSellingPoints(list, null);
			}
		}

		/**
		 * Unlike the save context, this does not call super.onApiFailure; the exception goes only
		 * to showSellingPoints, paired with a null list.
		 */
		@Override
		public void onApiFailure(Exception exception) {
			SellingPointManagerImpl ui = get();
			if (!ui.ui.isFinishing()) {
				ui.ui.showSellingPoints(null, exception);
			}
		}
	}

}
