/*
 * Bundles a TranslationTable, a QuranTable and a MapTable into one object, none of which may be
 * null. No equals or hashCode is defined, so two instances compare by identity.
 */
package app.quran.model;

import kotlin.jvm.internal.Intrinsics;

public final class QuranData {
    public final TranslationTable translationTable;

    public final QuranTable quranTable;

    public final MapTable mapTable;

    public QuranData(TranslationTable translationTable,  QuranTable quranTable,  MapTable mapTable) {
        // Checked in the order translationTable, quranTable, mapTable; the exception names the
        // first null parameter.
        if (translationTable != null) {
            this.translationTable = translationTable;
            if (quranTable != null) {
                this.quranTable = quranTable;
                if (mapTable != null) {
                    this.mapTable = mapTable;
                } else {
                    Intrinsics.checkNotNullParameter(mapTable, "mapTable");
                    throw null;
                }
            } else {
                Intrinsics.checkNotNullParameter(quranTable, "quranTable");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(translationTable, "translationTable");
            throw null;
        }
    }
}
