#!/usr/bin/env python3
"""Makes the bundled Quran database (the tables of app/db/QuranDbCallback.java) from the npm
packages quran-json 3.1.2 (CC BY-SA 4.0) and quran-meta 6.0.17 (MIT). Usage: quran_db.py OUT.db"""
import bisect, json, os, re, sqlite3, subprocess, sys, tarfile, tempfile

DB_VERSION = 1  # the version QuranDataBase_Impl hands to Room

SCHEMA = [
    "CREATE TABLE `QuranTable` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `description` TEXT NOT NULL, `verse_id` INTEGER NOT NULL, `arabic` TEXT NOT NULL, PRIMARY KEY(`_id`))",
    "CREATE TABLE `TranslationTable` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, `english` TEXT NOT NULL, `bangla` TEXT NOT NULL, `indo` TEXT NOT NULL, PRIMARY KEY(`_id`))",
    "CREATE TABLE `SurahNameTable` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `nameArabic` TEXT NOT NULL, `nameBangla` TEXT NOT NULL, `nameEnglish` TEXT NOT NULL, `surahMeanEnglish` TEXT NOT NULL, `ayahNumber` INTEGER NOT NULL, `type` TEXT NOT NULL, `artiNama` TEXT NOT NULL, `urutanPewahyuan` INTEGER NOT NULL, PRIMARY KEY(`_id`))",
    "CREATE TABLE `MapTable` (`_id` INTEGER NOT NULL, `juz` INTEGER NOT NULL, `sura` INTEGER NOT NULL, `hizb` INTEGER NOT NULL, `page` INTEGER NOT NULL, `verse` INTEGER NOT NULL, `hasruku` INTEGER NOT NULL, `hassajda` INTEGER NOT NULL, `ctype` INTEGER NOT NULL, PRIMARY KEY(`_id`))",
] + ["CREATE TABLE `%s` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))" % t
     for t in ("page", "juz", "hijb")]


def unpack(spec, into):
    name = subprocess.run(["npm", "pack", "--silent", spec], cwd=into, check=True,
                          capture_output=True, text=True).stdout.split()[-1]
    folder = os.path.join(into, spec.split("@")[0])
    with tarfile.open(os.path.join(into, name)) as tar:
        tar.extractall(folder)
    return os.path.join(folder, "package")


def number_list(ts, name):
    body = re.search(r"export const %s\b[^=]*=\s*\[(.*?)\]" % name, ts, re.S).group(1)
    return [int(n) for n in re.findall(r"-?\d+", body)]


def main(out):
    tmp = tempfile.mkdtemp()
    qj = os.path.join(unpack("quran-json@3.1.2", tmp), "dist")
    ts = open(os.path.join(unpack("quran-meta@6.0.17", tmp), "src/lists/HafsLists.ts"), encoding="utf-8").read()
    load = lambda name: json.load(open(os.path.join(qj, name), encoding="utf-8"))
    arabic, english, bangla, indo = (load(n) for n in ("quran.json", "quran_en.json", "quran_bn.json", "quran_id.json"))
    meaning_id = load("chapters/id/index.json")
    order = [int(row[2]) for row in re.findall(r"\[(-?\d+), (\d+), (\d+), (\d+), \"", ts)][1:115]
    pages, juzs, quarters = (number_list(ts, n)[1:-1] for n in ("PageList", "JuzList", "HizbQuarterList"))
    rukus, sajdas = set(number_list(ts, "RukuList")), set(number_list(ts, "SajdaList"))

    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    for sql in SCHEMA:
        db.execute(sql)
    ayah_id, first_of = 0, {}
    for s, sura in enumerate(arabic):
        number = sura["id"]
        db.execute("INSERT INTO SurahNameTable VALUES (?,?,?,?,?,?,?,?,?,?)", (
            number, number, sura["name"], "", "Surah %s" % sura["transliteration"],
            english[s]["translation"], sura["total_verses"],
            "Mekkah" if sura["type"] == "meccan" else "Madinah", meaning_id[s]["translation"], order[s]))
        for v, verse in enumerate(sura["verses"]):
            ayah_id += 1
            first_of[ayah_id] = (number, verse["id"])
            db.execute("INSERT INTO QuranTable VALUES (?,?,?,?,?)", (ayah_id, number, "", verse["id"], verse["text"]))
            db.execute("INSERT INTO TranslationTable VALUES (?,?,?,?,?,?)", (
                ayah_id, number, verse["id"], english[s]["verses"][v]["translation"],
                bangla[s]["verses"][v]["translation"], indo[s]["verses"][v]["translation"]))
            db.execute("INSERT INTO MapTable VALUES (?,?,?,?,?,?,?,?,?)", (
                ayah_id, bisect.bisect_right(juzs, ayah_id), number, bisect.bisect_right(quarters, ayah_id),
                bisect.bisect_right(pages, ayah_id), verse["id"], int(ayah_id in rukus), int(ayah_id in sajdas), 0))
    for table, starts in (("page", pages), ("juz", juzs), ("hijb", quarters)):
        db.executemany("INSERT INTO `%s` VALUES (?,?,?)" % table,
                       [(i + 1,) + first_of[start] for i, start in enumerate(starts)])
    db.execute("PRAGMA user_version = %d" % DB_VERSION)
    db.commit()
    db.close()


if __name__ == "__main__":
    main(sys.argv[1])
