/*
 * Mutable grid entry holding a background resource id, a tick resource id, and whether it is
 * selected. The adapter reads these on every getView, so changes show on the next redraw.
 */
package com.lanlenix.smart.screenlock.pinlock;

class Gridmodel {
    private int bg, tick;
    private boolean isCheck;

    public Gridmodel(int bg, int tick, boolean isCheck) {
        this.bg = bg;
        this.tick = tick;
        this.isCheck = isCheck;
    }

    public int getBg() {
        return this.bg;
    }

    public int getTick() {
        return this.tick;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public void setTick(int tick) {
        this.tick = tick;
    }
}
