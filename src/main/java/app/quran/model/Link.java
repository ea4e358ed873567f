package app.quran.model;

import kotlin.jvm.internal.Intrinsics;

public final class Link {
    public String link;
    public int startIndex;
    public int endIndex;

    public Link(String link, int startIndex, int endIndex) {
        if (link != null) {
            this.link = link;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        } else {
            Intrinsics.checkNotNullParameter(link, "link");
            throw null;
        }
    }
}
