-- Korean (bibhrv) and English (bibniv) verse tables: sample chapters, the project's own short wording.
-- Verse labels "<book abbreviation><chapter>:<verse>": Korean abbreviations in bibhrv, English codes in bibniv;
-- sndpos is the verse's start in the chapter's audio, [mm:ss.cc]; bibid is bbcccvvv.
CREATE TABLE bibhrv (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibniv (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, sndpos TEXT, bookno INTEGER, chapterno INTEGER, bibid INTEGER);
-- sample chapters, in canonical order: book, chapter, verse count, Korean name and abbreviation, English name and code
CREATE TEMP TABLE sample (bookno INTEGER, chapterno INTEGER, verses INTEGER, kname TEXT, kshort TEXT, ename TEXT, ecode TEXT);
INSERT INTO sample VALUES
 (1, 1, 31, '창세기', '창', 'Genesis', 'GEN'),
 (1, 2, 25, '창세기', '창', 'Genesis', 'GEN'),
 (1, 3, 24, '창세기', '창', 'Genesis', 'GEN'),
 (2, 20, 26, '출애굽기', '출', 'Exodus', 'EXO'),
 (19, 1, 6, '시편', '시', 'Psalms', 'PSA'),
 (19, 23, 6, '시편', '시', 'Psalms', 'PSA'),
 (19, 119, 176, '시편', '시', 'Psalms', 'PSA'),
 (40, 5, 48, '마태복음', '마', 'Matthew', 'MAT'),
 (43, 1, 51, '요한복음', '요', 'John', 'JOH'),
 (43, 3, 36, '요한복음', '요', 'John', 'JOH'),
 (66, 22, 21, '요한계시록', '계', 'Revelation', 'REV');
CREATE TEMP TABLE verse AS
 WITH RECURSIVE n(v) AS (SELECT 1 UNION ALL SELECT v + 1 FROM n WHERE v < 176)
 SELECT s.*, n.v AS v FROM sample s JOIN n ON n.v <= s.verses ORDER BY s.bookno, s.chapterno, n.v;
INSERT INTO bibhrv (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 말씀입니다.', bookno, chapterno,
        printf('[%02d:%02d.00]', (v - 1) * 6 / 60, (v - 1) * 6 % 60)
 FROM verse ORDER BY bookno, chapterno, v;
INSERT INTO bibniv (bibhname, hrv, sndpos, bookno, chapterno, bibid)
 SELECT ecode || chapterno || ':' || v, 'This is the word of ' || ename || ' chapter ' || chapterno || ' verse ' || v || '.',
        printf('[%02d:%02d.00]', (v - 1) * 6 / 60, (v - 1) * 6 % 60), bookno, chapterno, bookno * 1000000 + chapterno * 1000 + v
 FROM verse ORDER BY bookno, chapterno, v;
