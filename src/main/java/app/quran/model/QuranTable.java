/*
 * Holds one row of the Arabic text table: row id, surah id, a description, the verse id and the
 * arabic string. The constructor requires both strings to be non-null, so a NULL read from the
 * database fails construction. Equality compares all five fields, and the hash folds them in the
 * same order.
 */
package app.quran.model;

import app.text.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class QuranTable {
     public final int rowId;
     public final int surahId;
     public final String description;
     public final int verseId;
     public final String arabic;

    /**
     * rowId and surahId are set first. description is checked before arabic, so when both are null
     * the error names description.
     */
    public QuranTable(int rowId, int surahId, String description, int verseId, String arabic) {
        this.rowId = rowId;
        this.surahId = surahId;
        if (description != null) {
            this.description = description;
            this.verseId = verseId;
            if (arabic != null) {
                this.arabic = arabic;
            } else {
                Intrinsics.checkNotNullParameter(arabic, "arabic");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(description, "description");
            throw null;
        }
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof QuranTable) {
                QuranTable it = (QuranTable)other;
                // Intrinsics.areEqual compares the strings with equals and treats two nulls as
                // equal.
                if (this.rowId == it.rowId && this.surahId == it.surahId && Intrinsics.areEqual(this.description, it.description) && this.verseId == it.verseId && Intrinsics.areEqual(this.arabic, it.arabic)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
         int result = this.rowId;
        result = result * 31 + this.surahId;

        String description = this.description;
        // The null branch gives 0, though the constructor keeps these fields non-null.
        int hashCodeDescription = description != null ? description.hashCode() : 0;

        // The steps work out to
        // ((((rowId*31+surahId)*31+hash(description))*31+verseId)*31)+hash(arabic).
        result = result * 31;
        result += hashCodeDescription;
        result *= 31;
        result += this.verseId;
        result *= 31;

        String arabic = this.arabic;
        int hashCodeArabic = arabic != null ? arabic.hashCode() : 0;

        return result + hashCodeArabic;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, with rowId labelled _id.
        return Strings.appendTwo(Strings.newBuilderWith("QuranTable(_id=").append(this.rowId).append(", surah_id=").append(this.surahId).append(", description=").append(this.description).append(", verse_id=").append(this.verseId).append(", arabic="), this.arabic, ")");
    }
}
