/*
 * Holds one surah-name row: ids, Arabic, Bangla and English names, the English meaning, the ayah
 * count, a type string, artiNama and urutanPewahyuan. The six string fields must be non-null; the
 * constructor checks them in declaration order and throws naming the first one missing. Equality
 * compares all ten fields, and hashCode folds them with the multiplier 31 in declaration order. A
 * new field therefore has to be added to the constructor, equals, hashCode and toString together.
 */
package app.quran.model;

import app.text.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class SurahNameTable {
      public final int rowId;
      public final int surahId;
      public final String nameArabic;
      public final String nameBangla;
      public final String nameEnglish;
      public final String surahMeanEnglish;
      public final int ayahNumber;
      public final String type;
      public final String artiNama;
      public final int urutanPewahyuan;

    /**
     * The ints are assigned without checks. nameArabic, nameBangla, nameEnglish, surahMeanEnglish,
     * type and artiNama are checked in that order. ayahNumber is set only after surahMeanEnglish
     * passes, and urutanPewahyuan only after artiNama passes. A failed check throws, so no partly
     * built object escapes.
     */
    public SurahNameTable( int rowId, int surahId, String nameArabic, String nameBangla, String nameEnglish, String surahMeanEnglish,  int ayahNumber, String type, String artiNama, int urutanPewahyuan) {
        super();
        this.rowId = rowId;
        this.surahId = surahId;
        if (nameArabic != null) {
            this.nameArabic = nameArabic;
            if (nameBangla != null) {
                this.nameBangla = nameBangla;
                if (nameEnglish != null) {
                    this.nameEnglish = nameEnglish;
                    if (surahMeanEnglish != null) {
                        this.surahMeanEnglish = surahMeanEnglish;
                        this.ayahNumber = ayahNumber;
                        if (type != null) {
                            this.type = type;
                            if (artiNama != null) {
                                this.artiNama = artiNama;
                                this.urutanPewahyuan = urutanPewahyuan;
                            } else {
                                // Reached only when artiNama is null. The check throws here, so
                                // the throw null below is not expected to run.
                                Intrinsics.checkNotNullParameter(artiNama, "artiNama");
                                throw null;
                            }
                        } else {
                            Intrinsics.checkNotNullParameter(type, "type");
                            throw null;
                        }
                    } else {
                        Intrinsics.checkNotNullParameter(surahMeanEnglish, "surahMeanEnglish");
                        throw null;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(nameEnglish, "nameEnglish");
                    throw null;
                }
            } else {
                Intrinsics.checkNotNullParameter(nameBangla, "nameBangla");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(nameArabic, "nameArabic");
            throw null;
        }
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SurahNameTable) {
                SurahNameTable it = (SurahNameTable)other;
                // All ten fields must match, and the string fields use null-safe equality.
                if (this.rowId == it.rowId && this.surahId == it.surahId && Intrinsics.areEqual(this.nameArabic, it.nameArabic) && Intrinsics.areEqual(this.nameBangla, it.nameBangla) && Intrinsics.areEqual(this.nameEnglish, it.nameEnglish) && Intrinsics.areEqual(this.surahMeanEnglish, it.surahMeanEnglish) && this.ayahNumber == it.ayahNumber && Intrinsics.areEqual(this.type, it.type) && Intrinsics.areEqual(this.artiNama, it.artiNama) && this.urutanPewahyuan == it.urutanPewahyuan) {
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
        String nameArabic = this.nameArabic;
        // A null string would contribute 0, though the constructor never allows one.
        int fieldHash = nameArabic != null ? nameArabic.hashCode() : 0;
        // For each field, the running value is multiplied by 31 and the field's hash is added; int
        // fields add their value directly.
        result = result * 31;
        result += fieldHash;
        result *= 31;
        String nameBangla = this.nameBangla;
        fieldHash = nameBangla != null ? nameBangla.hashCode() : 0;
        result += fieldHash;
        result *= 31;
        String nameEnglish = this.nameEnglish;
        fieldHash = nameEnglish != null ? nameEnglish.hashCode() : 0;
        result += fieldHash;
        result *= 31;
        String surahMeanEnglish = this.surahMeanEnglish;
        fieldHash = surahMeanEnglish != null ? surahMeanEnglish.hashCode() : 0;
        result += fieldHash;
        result *= 31;
        result += this.ayahNumber;
        result *= 31;
        String type = this.type;
        fieldHash = type != null ? type.hashCode() : 0;
        result += fieldHash;
        result *= 31;
        String artiNama = this.artiNama;
        fieldHash = artiNama != null ? artiNama.hashCode() : 0;
        // Adds artiNama's hash, multiplies once more by 31 and adds urutanPewahyuan. For a running
        // value r, an artiNama hash h and urutanPewahyuan 5, the result is (r + h) * 31 + 5.
        return (result + fieldHash) * 31 + this.urutanPewahyuan;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, with rowId labelled _id.
        return Strings.appendIntAndString(Strings.newBuilderWith("SurahNameTable(_id=").append(this.rowId).append(", surah_id=").append(this.surahId).append(", nameArabic=").append(this.nameArabic).append(", nameBangla=").append(this.nameBangla).append(", nameEnglish=").append(this.nameEnglish).append(", surahMeanEnglish=").append(this.surahMeanEnglish).append(", ayahNumber=").append(this.ayahNumber).append(", type=").append(this.type).append(", artiNama=").append(this.artiNama).append(", urutanPewahyuan="), this.urutanPewahyuan, ")");
    }
}
