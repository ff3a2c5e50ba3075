// Stand-in for the update checker's list of stores.
package com.rampo.updatechecker.store;

public enum Store {
    GOOGLE_PLAY
}
