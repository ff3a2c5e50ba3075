// Stand-in for the store update checker: no store is reachable here, so no newer version is found.
package com.rampo.updatechecker;

import android.app.Activity;

import com.rampo.updatechecker.store.Store;

public class UpdateChecker {

    public UpdateChecker(Activity activity) {
    }

    public void setStore(Store store) {
    }

    public void start() {
    }
}
