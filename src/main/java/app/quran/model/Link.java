/*
 * Mutable holder for a link string and the sura and ayah it refers to; construction fails on a
 * null link.
 */
package app.quran.model;

import kotlin.jvm.internal.Intrinsics;

public final class Link {
    public String link;
    public int sura;
    public int ayah;

    public Link(String link, int sura, int ayah) {
        if (link != null) {
            this.link = link;
            this.sura = sura;
            this.ayah = ayah;
        } else {
            // The check throws for the null argument, so throw null is not expected to run.
            Intrinsics.checkNotNullParameter(link, "link");
            throw null;
        }
    }
}
