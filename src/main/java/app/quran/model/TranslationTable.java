/*
 * Holds one translation row: the row, surah and verse ids, plus English, Bangla and Indo text. The
 * three strings must be non-null and are checked in that order. Equality and the hash cover all
 * six fields in declaration order, matching the column order read by the DAO.
 */
package app.quran.model;

import app.text.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class TranslationTable {
     public final int rowId;
     public final int surahId;
     public final int verseId;
     public final String english;
     public final String bangla;
     public final String indo;

    /**
     * The three ints are assigned before any check. english is checked first, then bangla, then
     * indo, so when several are null the error names the earliest one.
     */
    public TranslationTable(
             int rowId,  int surahId,  int verseId, String english, String bangla, String indo) {
        super();
        this.rowId = rowId;
        this.surahId = surahId;
        this.verseId = verseId;
        if (english != null) {
            this.english = english;
            if (bangla != null) {
                this.bangla = bangla;
                if (indo != null) {
                    this.indo = indo;
                } else {
                    Intrinsics.checkNotNullParameter(indo, "indo");
                    throw null;
                }
            } else {
                Intrinsics.checkNotNullParameter(bangla, "bangla");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(english, "english");
            throw null;
        }
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof TranslationTable) {
                TranslationTable it = (TranslationTable)other;
                // All six fields must match, and the strings are compared with null-safe equality.
                if (this.rowId == it.rowId && this.surahId == it.surahId && this.verseId == it.verseId && Intrinsics.areEqual(this.english, it.english) && Intrinsics.areEqual(this.bangla, it.bangla) && Intrinsics.areEqual(this.indo, it.indo)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
         // Trace for rowId 1, surahId 2, verseId 3: 1*31+2 = 33, then 33*31+3 = 1026. Each string
         // then adds its hash after a further multiplication by 31.
         int result = this.rowId;
        result = result * 31 + this.surahId;
        result *= 31;
        result += this.verseId;

        String english = this.english;
        int hashCodeEnglish = english != null ? english.hashCode() : 0;

        result *= 31;
        result += hashCodeEnglish;
        result *= 31;

        String bangla = this.bangla;
        int hashCodeBangla = bangla != null ? bangla.hashCode() : 0;

        result += hashCodeBangla;
        result *= 31;

        String indo = this.indo;
        int hashCodeIndo = indo != null ? indo.hashCode() : 0;

        return result + hashCodeIndo;
    }

    @Override
    public String toString() {
        // Output lists the fields in constructor order, ending with indo.
        return Strings.appendTwo(Strings.newBuilderWith("TranslationTable(_id=").append(this.rowId).append(", surah_id=").append(this.surahId).append(", verse_id=").append(this.verseId).append(", english=").append(this.english).append(", bangla=").append(this.bangla).append(", indo="), this.indo, ")");
    }
}
