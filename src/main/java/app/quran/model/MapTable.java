/*
 * Holds one map-table row as nine immutable ints: the row id; the juz, sura, hizb, page and verse;
 * and the hasruku, hassajda and ctype values. DAO code builds it straight from cursor columns, so
 * the constructor order must match the order used there. Equality and hashing cover all nine
 * fields.
 */
package app.quran.model;

import app.text.Strings;

public final class MapTable {
     public final int rowId;
     public final int juz;
     public final int sura;
     public final int hizb;
     public final int page;
     public final int verse;
     public final int hasruku;
    public final int hassajda;
    public final int ctype;

    /**
     * Every parameter is an int with no checks, so a caller passing columns positionally must keep
     * this exact order.
     */
    public MapTable( int rowId, int juz, int sura, int hizb,  int page, int verse, int hasruku, int hassajda, int
                            ctype) {
        this.rowId = rowId;
        this.juz = juz;
        this.sura = sura;
        this.hizb = hizb;
        this.page = page;
        this.verse = verse;
        this.hasruku = hasruku;
        this.hassajda = hassajda;
        this.ctype = ctype;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof MapTable) {
                MapTable it = (MapTable)other;
                // Compares all nine fields, so two rows that differ only in rowId are not equal.
                if (this.rowId == it.rowId && this.juz == it.juz && this.sura == it.sura && this.hizb == it.hizb && this.page == it.page && this.verse == it.verse && this.hasruku == it.hasruku && this.hassajda == it.hassajda && this.ctype == it.ctype) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
         // Each step multiplies the running value by 31 and adds the next field. With every field
         // 0 except ctype = 5, the result is 5. With only rowId = 1, it is 31 to the eighth power,
         // which overflows and wraps.
         int result = this.rowId;
        result = result * 31 + this.juz;
        result = result * 31 + this.sura;
        result = result * 31 + this.hizb;
        result = result * 31 + this.page;
        result = result * 31 + this.verse;
        result = result * 31 + this.hasruku;
        result = result * 31 + this.hassajda;
        result = result * 31 + this.ctype;
        return result;
    }

    @Override
    public String toString() {
        // Lists every field with its label, rowId appearing as _id.
        return Strings.appendIntAndString(Strings.newBuilderWith("MapTable(_id=").append(this.rowId).append(", juz=").append(this.juz).append(", sura=").append(this.sura).append(", hizb=").append(this.hizb).append(", page=").append(this.page).append(", verse=").append(this.verse).append(", hasruku=").append(this.hasruku).append(", hassajda=").append(this.hassajda).append(", ctype="), this.ctype, ")");
    }
}
