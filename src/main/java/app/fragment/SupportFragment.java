package app.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the buy-car library's fragments, on the support library's Fragment.
 */
public class SupportFragment extends Fragment {
}
