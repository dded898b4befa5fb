// Stand-in for RongCloud IMLib's PublicServiceProfile (io.rong, not served by any registry): not the
// real library. The stand-in has no public service accounts; only the name a caller reads.
package io.rong.imlib.model;

public class PublicServiceProfile {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
