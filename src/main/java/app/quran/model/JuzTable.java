/*
 * Holds one juz-table row as three immutable ints (_id, surah_id, verse_id) and gives it value
 * semantics. Two instances are equal when all three fields match, and hashCode mixes the same
 * fields.
 */
package app.quran.model;

import app.text.Strings;

public final class JuzTable {
    public final int rowId;
    public final int surahId;
    public final int verseId;

    public JuzTable( int rowId,  int surahId,  int verseId) {
        this.rowId = rowId;
        this.surahId = surahId;
        this.verseId = verseId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof JuzTable) {
                JuzTable it = (JuzTable)other;
                if (this.rowId == it.rowId && this.surahId == it.surahId && this.verseId == it.verseId) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Multiplies by 31 and adds each field in declaration order. For rowId 1, surahId 2, verseId
     * 3: 1*31+2 = 33, then 33*31+3 = 1026. Overflow wraps silently.
     */
    @Override
    public int hashCode() {
         int result = this.rowId;
        result = result * 31 + this.surahId;
        result = result * 31 + this.verseId;
        return result;
    }

    @Override
    public String toString() {
        return Strings.appendIntAndString(Strings.newBuilderWith("juz(_id=").append(this.rowId).append(", surah_id=").append(this.surahId).append(", verse_id="), this.verseId, ")");
    }
}
