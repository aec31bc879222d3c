/*
 * Holds two flags from parsed data: self_switch maps by its own name, while the key "switch", a
 * Java keyword, lands in switchOn.
 */
package com.video.oneshort.model;

import com.google.gson.annotations.SerializedName;

public class StarModel {
    private boolean self_switch;
    @SerializedName(value = "switch")
    private boolean switchOn;

    public boolean isSelf_switch() {
        return self_switch;
    }

    public boolean isSwitchX() {
        return switchOn;
    }

    public void setSelf_switch(boolean self_switch) {
        this.self_switch = self_switch;
    }

    public void setSwitchX(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
