-- The other Korean translations the settings can pick (listPref): sample chapters, the project's own short wording.
-- Verse labels "<book abbreviation><chapter>:<verse>"; bibkor and bibBR carry sndpos ([mm:ss.cc]), bibHD and bibwoori don't.
CREATE TABLE bibkor (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibBR (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibHD (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER);
CREATE TABLE bibwoori (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER);
-- sample chapters, in canonical order: book, chapter, verse count, Korean name and abbreviation
CREATE TEMP TABLE sample (bookno INTEGER, chapterno INTEGER, verses INTEGER, kname TEXT, kshort TEXT);
INSERT INTO sample VALUES
 (1, 1, 31, '창세기', '창'),
 (1, 2, 25, '창세기', '창'),
 (1, 3, 24, '창세기', '창'),
 (43, 3, 36, '요한복음', '요');
CREATE TEMP TABLE verse AS
 WITH RECURSIVE n(v) AS (SELECT 1 UNION ALL SELECT v + 1 FROM n WHERE v < 176)
 SELECT s.*, n.v AS v, printf('[%02d:%02d.00]', (n.v - 1) * 6 / 60, (n.v - 1) * 6 % 60) AS pos
 FROM sample s JOIN n ON n.v <= s.verses ORDER BY s.bookno, s.chapterno, n.v;
INSERT INTO bibkor (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (개역한글)', bookno, chapterno, pos FROM verse;
INSERT INTO bibBR (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (바른성경)', bookno, chapterno, pos FROM verse;
INSERT INTO bibHD (bibhname, hrv, bookno, chapterno)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (현대인의성경)', bookno, chapterno FROM verse;
INSERT INTO bibwoori (bibhname, hrv, bookno, chapterno)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (우리말성경)', bookno, chapterno FROM verse;
