package com.androidnetworking.common;

/** Stand-in for Fast Android Networking's request priority; requests here run one thread each. */
public enum Priority {
    /**
     * Only MEDIUM exists here; the library also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
