/*
 * Holds pull-side playback settings as four integers: definition, format, a hardware-decode value
 * and a pull SDK choice. Each starts at 0 until set. Serializable lets a whole instance be written
 * and restored through Java serialization.
 */
package com.talrira.video.avroom.model;

import java.io.Serializable;

public class PullConfigBean implements Serializable {
    private int definition;
    private int format;
    private int hardware_decode;
    private int pull_sdk;

    public int getDefinition() {
        return definition;
    }

    public int getFormat() {
        return format;
    }

    public int getHardware_decode() {
        return hardware_decode;
    }

    public int getPull_sdk() {
        return pull_sdk;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHardware_decode(int hardware_decode) {
        this.hardware_decode = hardware_decode;
    }

    public void setPull_sdk(int pull_sdk) {
        this.pull_sdk = pull_sdk;
    }
}
