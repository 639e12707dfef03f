// Stand-in for the IronSource SDK (outside code, not rebuilt here): user segment; just stores the age.
package com.ironsource.mediationsdk;

public class IronSourceSegment {
    private int age;

    public void setAge(int age) {
        this.age = age;
    }
}
