// Stand-in for FragmentNavigator's adapter contract (com.aspsine:fragmentnavigator, not served by any
// registry): not the real library. Only the interface the app implements.
package com.aspsine.fragmentnavigator;

import android.support.v4.app.Fragment;

public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
