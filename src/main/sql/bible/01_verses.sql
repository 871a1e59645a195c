-- Korean (bibhrv) and English (bibniv) verse tables: sample chapters, the project's own short wording.
-- Verse labels: bibhrv "<book abbreviation><chapter>:<verse>", bibniv "<Book> <chapter>:<verse>";
-- sndpos is the verse's start in the chapter's audio, [mm:ss.cc]; bibid is bbcccvvv.
CREATE TABLE bibhrv (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibniv (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, sndpos TEXT, bookno INTEGER, chapterno INTEGER, bibid INTEGER);
-- sample chapters: book, chapter, verse count, Korean name, abbreviation, English name
CREATE TEMP TABLE sample (bookno INTEGER, chapterno INTEGER, verses INTEGER, kname TEXT, kshort TEXT, ename TEXT);
INSERT INTO sample VALUES
 (1, 1, 31, '창세기', '창', 'Genesis'),
 (1, 2, 25, '창세기', '창', 'Genesis'),
 (1, 3, 24, '창세기', '창', 'Genesis');
CREATE TEMP TABLE verse AS
 WITH RECURSIVE n(v) AS (SELECT 1 UNION ALL SELECT v + 1 FROM n WHERE v < 176)
 SELECT s.*, n.v AS v FROM sample s JOIN n ON n.v <= s.verses ORDER BY s.bookno, s.chapterno, n.v;
INSERT INTO bibhrv (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 말씀입니다.', bookno, chapterno,
        printf('[%02d:%02d.00]', (v - 1) * 6 / 60, (v - 1) * 6 % 60)
 FROM verse ORDER BY bookno, chapterno, v;
INSERT INTO bibniv (bibhname, hrv, sndpos, bookno, chapterno, bibid)
 SELECT ename || ' ' || chapterno || ':' || v, 'This is the word of ' || ename || ' chapter ' || chapterno || ' verse ' || v || '.',
        printf('[%02d:%02d.00]', (v - 1) * 6 / 60, (v - 1) * 6 % 60), bookno, chapterno, bookno * 1000000 + chapterno * 1000 + v
 FROM verse ORDER BY bookno, chapterno, v;
