/*
 * Callback that receives the position of a clicked list row.
 */
package com.lanlenix.smart.screenlock.pinlock;

interface ListRowClick {
    void ListItemOnClick(int position);
}
