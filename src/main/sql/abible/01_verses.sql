-- The other Korean translations the settings can pick (listPref): every verse of ../books.sql, the project's own short wording.
-- Verse labels "<book abbreviation><chapter>:<verse>"; bibkor and bibBR carry sndpos ([mm:ss.cc]), bibHD and bibwoori don't.
CREATE TABLE bibkor (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibBR (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibHD (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER);
CREATE TABLE bibwoori (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER);
INSERT INTO bibkor (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (개역한글)', bookno, chapterno, pos FROM verse;
INSERT INTO bibBR (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (바른성경)', bookno, chapterno, pos FROM verse;
INSERT INTO bibHD (bibhname, hrv, bookno, chapterno)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (현대인의성경)', bookno, chapterno FROM verse;
INSERT INTO bibwoori (bibhname, hrv, bookno, chapterno)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 (우리말성경)', bookno, chapterno FROM verse;
